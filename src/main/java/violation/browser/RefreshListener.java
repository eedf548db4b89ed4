/*
 * Pull-to-refresh callback for the order list. It ignores the layout argument and asks the view
 * model to reload its items, the same call the error alert's retry button makes.
 */
package violation.browser;

import org.jetbrains.annotations.NotNull;

/**
 * 刷新订单
 *
 * 刷新回调：{@link com.scwang.smart.refresh.layout.listener.OnRefreshListener}
 */
public final class RefreshListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    public final OrderListFragment controller;

    public RefreshListener(OrderListFragment controller) {
        this.controller = controller;
    }

    @Override
    public final void onRefresh(@NotNull com.scwang.smart.refresh.layout.api.RefreshLayout it) {
        controller.getViewModel().reloadItems();
    }
}
