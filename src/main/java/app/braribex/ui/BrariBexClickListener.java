/*
 * Opens the model's button link in CommonBrowserActivity when a row is tapped, and records an
 * analytics event labeled with the model's title.
 */
package app.braribex.ui;

import android.view.View;

import app.analytics2.Analytics;
import app.util.AppUtils;

import com.dratetia.rentaria.activity.CommonBrowserActivity;
import com.dratetia.rentaria.model.MainBrariBexModel;

import kotlin.jvm.internal.Intrinsics;

public final class BrariBexClickListener implements View.OnClickListener {
   public final MainBrariBexModel model;

   public BrariBexClickListener(MainBrariBexModel model) {
      this.model = model;
   }

   @Override
   public final void onClick(View view) {
      String buttonLink = this.model.getButton_link();
      if(buttonLink != null) {
         Intrinsics.checkNotNullExpressionValue(view, "view");
         CommonBrowserActivity.Companion.start(view.getContext(), buttonLink, null, null);
      }

      // The event is sent on every click, even when button_link is null and nothing opens. A null
      // title is appended as the text "null".
      Intrinsics.checkNotNullExpressionValue(view, "view");
      Analytics.onEventValue(view.getContext(), "100_remenhuodong", AppUtils.newBuilderFromString("点击-").append(this.model.getTitle()).toString());
   }
}
