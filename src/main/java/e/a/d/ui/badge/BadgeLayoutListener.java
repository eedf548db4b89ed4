/*
 * Recomputes a badge's bounds whenever its host view is laid out again, and skips the refresh
 * while the view is invisible or gone.
 */
package e.a.d.ui.badge;

import android.view.View;

import com.dratetia.libraries.clui.badge.CLBadgeDrawable;

public final class BadgeLayoutListener implements View.OnLayoutChangeListener {
   public final CLBadgeDrawable badge;

   public BadgeLayoutListener(CLBadgeDrawable badge) {
      this.badge = badge;
   }

   @Override
   public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      CLBadgeDrawable badge = this.badge;
      if (view.getVisibility() == View.VISIBLE) {
         badge.refreshBounds();
      }
   }
}
