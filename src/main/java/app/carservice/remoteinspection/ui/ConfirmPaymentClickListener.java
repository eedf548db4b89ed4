/*
 * Positive-button handler for the completion confirmation. It shows a progress overlay on the
 * fragment's activity, queues a modifyOrder call for the order's id on a ChezhuApi created through
 * ServiceLocator, and dismisses the dialog. TakeCarResponseCallback receives both the fragment and
 * the same progress overlay instance.
 */
package app.carservice.remoteinspection.ui;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

import app.carservice.checkout.ui.CustomProgressFragment;
import app.carservice.model.RefundOrder;
import app.carservice.util.ChezhuApi;
import app.converter.ServiceLocator;

import java.util.Objects;

public final class ConfirmPaymentClickListener implements DialogInterface.OnClickListener {
  public final TakeCarFragment fragment;
  public final RefundOrder order;

  public ConfirmPaymentClickListener(TakeCarFragment fragment, RefundOrder order) {
    this.fragment = fragment;
    this.order = order;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    TakeCarFragment fragment = this.fragment;
    RefundOrder order = this.order;
    Objects.requireNonNull(fragment);
    String orderId = order.orderId;
    CustomProgressFragment customProgressFragment = new CustomProgressFragment();
    FragmentManager fragmentManager = fragment.activity.getSupportFragmentManager();
    // The overlay is shown before the call is queued, so it is already on screen when the response
    // callback runs.
    customProgressFragment.showProgress(fragmentManager);
    ServiceLocator.create(ChezhuApi.class).modifyOrder(orderId)
        .enqueue(new TakeCarResponseCallback(fragment, customProgressFragment));
    // The dismiss happens right after enqueue and does not wait for the result of the call.
    dialog.dismiss();
  }
}
