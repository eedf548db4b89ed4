/*
 * Maps each PayResult state of the order list onto the activity's loading view. A Message state
 * shows loading, and the empty Idle state stops it. Error and Cancelled states show an alert that
 * can be tapped, whose OrderListClickListener gets this callback along with a tag of 0 or 1.
 */
package app.ui.listeners;

import app.result.PayResult;

import com.dratetia.rentaria.activity.OrderListActivity;
import com.dratetia.libraries.clui.tips.PageAlertView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import unnamed.OrderListClickListener;

public final class OrderListStateCallback extends Lambda<Unit> implements Function1<Object, Unit> {

  public final OrderListActivity activity;

  public OrderListStateCallback(OrderListActivity activity) {
    super(1);
    this.activity = activity;
  }

  @Override
  public Unit invoke(Object o) {
    PayResult it = (PayResult) o;
    Intrinsics.checkNotNullParameter(it, "it");
    // Any state that matches none of these branches leaves the loading view unchanged.
    if (it instanceof PayResult.Message) {
      activity.getLoadingView().showLoading();
    } else if (Intrinsics.areEqual(it, PayResult.Idle.EMPTY)) {
      activity.getLoadingView().stopLoading();
    } else if (it instanceof PayResult.Error) {
      PageAlertView loadingView = activity.getLoadingView();
      String str = ((PayResult.Error) it).message;
      // Error text that is empty or only whitespace is replaced by a fixed retry prompt.
      loadingView.showAlertWithClick(StringsKt.isBlank(str) ? "网络异常, 请点击重试" : str, 5, new OrderListClickListener(0, this));
    } else if (Intrinsics.areEqual(it, PayResult.Cancelled.CANCELLED)) {
      activity.getLoadingView().showAlertWithClick("网络不给力", 4, new OrderListClickListener(1, this));
    }
    return Unit.INSTANCE;
  }

}
