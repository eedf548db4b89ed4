/*
 * Click handler for a refund row on the completion page. It looks up the AppCourierClient service
 * through CourierRouter and asks it to open the RefundInfo's URL in the fragment's context, with
 * an empty last argument.
 */
package app.carservice.remoteinspection.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dratetia.support.courier.AppCourierClient;

import app.carservice.model.RefundInfo;
import app.router.CourierRouter;

import java.util.Objects;

public final class OpenUrlClickListener implements View.OnClickListener {
  public final ZalraDorCompletionFragment fragment;
  public final RefundInfo info;

  public OpenUrlClickListener(
      ZalraDorCompletionFragment fragment, RefundInfo info) {
    this.fragment = fragment;
    this.info = info;
  }

  @Override public final void onClick(View v) {
    Fragment fragment = this.fragment;
    Objects.requireNonNull(fragment);
    AppCourierClient client = CourierRouter.instance.getService(AppCourierClient.class);
    // When no AppCourierClient is registered, the click does nothing instead of failing.
    if (client != null) {
      client.openUrl(fragment.getContext(), info.getUrl(), "");
    }
  }
}
