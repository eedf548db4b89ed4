package violation.browser;

import org.jetbrains.annotations.NotNull;

/**
 * 刷新订单
 *
 * 刷新回调：{@link e.r.a.b.c.e.f}
 */
public final class RefreshListener implements e.r.a.b.c.e.f {

    public final OrderListFragment controller;

    public RefreshListener(OrderListFragment controller) {
        this.controller = controller;
    }

    @Override
    public final void a(@NotNull e.r.a.b.c.b.f it) {
        // Pull-to-refresh reloads the orders through the view model. The layout argument is
        // unused.
        controller.getViewModel().refresh();
    }
}
