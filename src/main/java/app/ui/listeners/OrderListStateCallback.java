package app.ui.listeners;

import app.result.PayResult;

import com.dratetia.rentaria.activity.OrderListActivity;
import com.dratetia.libraries.clui.tips.PageAlertView;

import o1.x.c.j;

import unnamed.OrderListClickListener;

/**
 * Maps the loading state onto the page alert view: show loading, stop loading, error with a tap
 * handler, or cancel with a tap handler.
 */
public final class OrderListStateCallback extends o1.x.c.k implements o1.x.b.l {

  public final OrderListActivity activity;

  public OrderListStateCallback(OrderListActivity activity) {
    super(1);
    this.activity = activity;
  }

  @Override
  public Object invoke(Object o) {
    PayResult it = (PayResult) o;
    j.e(it, "it");
    if (it instanceof PayResult.Message) {
      OrderListActivity.getLoadingView2(activity).showLoading();
    } else if (j.a(it, PayResult.Idle.EMPTY)) {
      OrderListActivity.getLoadingView2(activity).stopLoading();
    } else if (it instanceof PayResult.Error) {
      PageAlertView loadingView = OrderListActivity.getLoadingView2(activity);
      String str = ((PayResult.Error) it).message;
      // Shows either the error message or a fixed network-error text. Tapping the alert runs
      // listener variant 0.
      loadingView.showAlertWithClick(o1.d0.g.k(str) ? "网络异常, 请点击重试" : str, 5, new OrderListClickListener(0, this));
    } else if (j.a(it, PayResult.Cancelled.CANCELLED)) {
      // Cancellation shows a fixed weak-network alert with listener variant 1. Any other state
      // changes nothing.
      OrderListActivity.getLoadingView2(activity).showAlertWithClick("网络不给力", 4, new OrderListClickListener(1, this));
    }
    return o1.p.a;
  }

}
