/*
 * Handles a tap on a CarGuardianView: it hides the view's message and, when a URL was given, opens
 * that URL in CommonBrowserActivity.
 */
package app.braribex.ui;

import android.view.View;

import com.dratetia.rentaria.activity.CommonBrowserActivity;
import com.dratetia.rentaria.widget.CarGuardianView;

import kotlin.jvm.internal.Intrinsics;

public final class CarGuardianClickListener implements View.OnClickListener {
   public final CarGuardianView guardianView;
   public final String url;

   public CarGuardianClickListener(CarGuardianView guardianView, String url) {
      this.guardianView = guardianView;
      this.url = url;
   }

   @Override
   public final void onClick(View view) {
      this.guardianView.setMessageShow(false);
      // Clearing the animation before setting GONE stops any running animation on the message view
      // from continuing to draw it.
      this.guardianView.getMessageView().clearAnimation();
      this.guardianView.getMessageView().setVisibility(View.GONE);
      String link = this.url;
      if(link != null) {
         Intrinsics.checkNotNullExpressionValue(view, "it");
         CommonBrowserActivity.Companion.start(view.getContext(), link, null, null);
      }

   }
}
