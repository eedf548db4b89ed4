/*
 * Click handler for a refund row on the data-check page. It fetches the AppCourierClient from
 * CourierRouter and opens the RefundInfo's URL with the fragment's context and an empty string as
 * the last argument.
 */
package app.carservice.remoteinspection.ui;

import android.view.View;

import com.dratetia.support.courier.AppCourierClient;

import app.carservice.model.RefundInfo;
import app.router.CourierRouter;

public class OpenUrlRefundClickListener implements View.OnClickListener {
  public final ZalraDorDataCheckFragment fragment;
  public final RefundInfo info;

  public OpenUrlRefundClickListener(
      ZalraDorDataCheckFragment fragment, RefundInfo info) {
    this.fragment = fragment;
    this.info = info;
  }

  @Override public void onClick(View v) {
    CourierRouter.instance.getService(AppCourierClient.class).openUrl(fragment.getContext(), info.getUrl(), "");
  }
}
