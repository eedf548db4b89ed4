/*
 * Runs the scheduled show and hide steps of a content-loading view. Kind 1 clears the pending-show
 * flag. Unless the view is stopped, kind 1 then records the show time, makes the view visible and
 * starts its animated drawable. Kind 0 clears the pending-hide flag, resets the show time, hides
 * the view and stops the animation. Any other kind throws NullPointerException.
 */
package unnamed;

import android.view.View;
import com.dratetia.libraries.clui.tips.CLContentLoadingView;

public final class LoadingViewRunnable implements Runnable {
  public final int kind;

  public final Object target;

  public LoadingViewRunnable(final int kind, final Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      default:
        throw null;
      case 1: {
        ((CLContentLoadingView)this.target).showScheduled = false;
        final CLContentLoadingView clContentLoadingView = (CLContentLoadingView)this.target;
        // A stopped view stays hidden, even though its pending-show flag was already cleared
        // above.
        if (!clContentLoadingView.stopped) {
          clContentLoadingView.startTimeMillis = System.currentTimeMillis();
          ((CLContentLoadingView)this.target).setVisibility(View.VISIBLE);
          final CLContentLoadingView clContentLoadingView2 = (CLContentLoadingView)this.target;
          // The animation callback is registered before start, so it is in place for the whole run
          // of the drawable.
          clContentLoadingView2.drawable.registerAnimationCallback(clContentLoadingView2.animationCallback);
          clContentLoadingView2.drawable.start();
          break;
        }
        break;
      }
      case 0: {
        ((CLContentLoadingView)this.target).hideScheduled = false;
        ((CLContentLoadingView)this.target).startTimeMillis = -1L;
        ((CLContentLoadingView)this.target).setVisibility(View.GONE);
        ((CLContentLoadingView)this.target).stopAnimation();
        // startTimeMillis -1 marks the view as not shown.
        break;
      }
    }
  }
}
