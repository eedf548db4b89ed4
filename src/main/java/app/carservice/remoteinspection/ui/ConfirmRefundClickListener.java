/*
 * Click handler that asks the user to confirm that the inspection is done before the order is
 * closed. It builds a titled dialog. The cancel button uses the shared CancelDialogClickListener,
 * and the confirm button passes the fragment and order to ConfirmPaymentClickListener, which sends
 * the request.
 */
package app.carservice.remoteinspection.ui;

import android.content.Context;
import android.view.View;

import app.carservice.model.RefundOrder;
import app.ui.dialog2.TitleDialogBuilder;

public final class ConfirmRefundClickListener implements View.OnClickListener {
  public final TakeCarFragment fragment;
  public final RefundOrder order;

  public ConfirmRefundClickListener(TakeCarFragment fragment, RefundOrder order) {
    this.fragment = fragment;
    this.order = order;
  }

  @Override public final void onClick(View v) {
    TakeCarFragment fragment = this.fragment;
    RefundOrder order = this.order;
    Context context = fragment.getContext();
    (new TitleDialogBuilder(context)).setTitle("确认完成").setMessage(
        "请确认代驾师傅已经帮您完成年检\n点击确认后，订单将结单").setNegativeButton("取消",
        CancelDialogClickListener.instance).setPositiveButton("确定",
        new ConfirmPaymentClickListener(fragment, order)).show();
  }
}
