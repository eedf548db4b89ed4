/*
 * Maps the order list's refresh states onto the refresh layout and the page alert view. Success
 * re-enables load-more, cancellation shows an empty-orders alert, and an error shows an alert with
 * a retry action. The in-progress message state shows a loading view.
 */
package violation.browser;

import com.dratetia.libraries.clui.tips.PageAlertView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.result.PayResult;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * 监听加载状态
 */
public final class OrderStateHandler extends Lambda<Unit> implements Function1<Object, Unit> {

    public final OrderListFragment controller;

    public OrderStateHandler(OrderListFragment controller) {
        super(1);
        this.controller = controller;
    }

    @Override
    public Unit invoke(Object o) {
        // Loaded: the refresh ends, load-more is enabled, and the alert view is reset.
        if (Intrinsics.areEqual(o, PayResult.Idle.EMPTY)) {
            controller.getRefreshLayout().finishRefresh(true);
            SmartRefreshLayout refreshLayout = controller.getRefreshLayout();
            refreshLayout.setEnableLoadMore(true);
            controller.getLoadingView().reset();
        } else {
            if (Intrinsics.areEqual(o, PayResult.Cancelled.CANCELLED)) {
                // Cancellation still finishes the refresh as successful; the empty result is
                // reported through the alert view rather than as a failure.
                controller.getRefreshLayout().finishRefresh(true);
                controller.getLoadingView().showAlert("暂无订单", 5);
            } else {
                if (o instanceof PayResult.Error) {
                    controller.getRefreshLayout().finishRefresh(false);
                    PageAlertView loadingView11 = controller.getLoadingView();
                    String str = ((PayResult.Error) o).message;
                    // A blank message is replaced by a fixed network-error text.
                    if (StringsKt.isBlank(str)) {
                        str = "网络异常, 请稍后再试";
                    }
                    // The retry listener holds this handler and reaches the view model through its
                    // controller, so a tap triggers the same reload as pull-to-refresh.
                    loadingView11.showAlertWithClick(str, 4, new EmptyRetryClickListener(this));
                } else {
                    if (o instanceof PayResult.Message) {
                        // While a pull-to-refresh is in progress the layout's header already shows
                        // progress, so the full-page loading view is skipped.
                        if (controller.getRefreshLayout().getState() != RefreshState.Refreshing) {
                            controller.getLoadingView().showLoading();
                        }
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
