/*
 * Runs one click action per kind against the full-screen video ad view held in target. Kind 1
 * restarts playback through the view's own media player. Kind 0 tells the view's state listener
 * that it is attached. Any other kind throws NullPointerException through throw null.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import app.ad.banner.AdStateListener;

import com.dratetia.support.ad.view.DisplayFullScreenVideoAdView;

public final class AdVideoClickListener implements View.OnClickListener {
  public final int kind;

  public final Object target;

  public AdVideoClickListener(final int kind, final Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(final View view) {
    switch (this.kind) {
      default:
        throw null;
      case 1: {
        final DisplayFullScreenVideoAdView adView = (DisplayFullScreenVideoAdView)this.target;
        final MediaPlayer mediaPlayer = adView.mediaPlayer;
        // A null player leaves the click without any effect.
        if (mediaPlayer != null) {
          adView.startPlayer(mediaPlayer);
          break;
        }
        break;
      }
      case 0: {
        final AdStateListener stateListener = ((DisplayFullScreenVideoAdView)this.target).getStateListener();
        // With no state listener set, the click does nothing.
        if (stateListener != null) {
          stateListener.onAttached();
          break;
        }
        break;
      }
    }
  }
}
