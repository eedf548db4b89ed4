package violation.browser;

import com.dratetia.libraries.clui.tips.PageAlertView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.result.PayResult;

import e.r.a.b.c.c.b;

import o1.d0.g;
import o1.p;
import o1.x.b.l;
import o1.x.c.j;
import o1.x.c.k;

/**
 * 监听加载状态
 */
public final class OrderStateHandler extends k implements l {

    public final OrderListFragment controller;

    public OrderStateHandler(OrderListFragment controller) {
        super(1);
        this.controller = controller;
    }

    @Override
    public Object invoke(Object o) {
        // Empty state: the layout gets m(true), flags V and C are set, and the alert view is
        // reset.
        if (j.a(o, PayResult.Empty.EMPTY)) {
            controller.getRefreshLayout2().m(true);
            SmartRefreshLayout refreshLayout = controller.getRefreshLayout2();
            refreshLayout.V = true;
            refreshLayout.C = true;
            OrderListFragment.getLoadingView11(controller).reset();
        } else {
            if (j.a(o, PayResult.Cancelled.CANCELLED)) {
                controller.getRefreshLayout2().m(true);
                // Cancelled is shown as the no-orders alert rather than as an error.
                OrderListFragment.getLoadingView11(controller).showAlert("暂无订单", 5);
            } else {
                if (o instanceof PayResult.Error) {
                    controller.getRefreshLayout2().m(false);
                    PageAlertView loadingView11 = OrderListFragment.getLoadingView11(controller);
                    String str = ((PayResult.Error) o).message;
                    // When g.k holds for the message, a fixed network-error text is shown instead.
                    if (g.k(str)) {
                        str = "网络异常, 请稍后再试";
                    }
                    // The error alert carries a retry that refreshes the whole list.
                    loadingView11.showAlertWithClick(str, 4, new EmptyRetryClickListener(this));
                } else {
                    if (o instanceof PayResult.Message) {
                        // The page loading view appears only when the layout is not already
                        // refreshing, so a pull refresh does not also show it.
                        if (controller.getRefreshLayout2().D0 != b.Refreshing) {
                            OrderListFragment.getLoadingView11(controller).showLoading();
                        }
                    }
                }
            }
        }
        // The function always returns p.a.
        return p.a;
    }
}
