package violation.browser;

import org.jetbrains.annotations.NotNull;

import o1.p;

/**
 * 加载更多
 *
 * 加载更多回调：{@link e.r.a.b.c.e.e_2}
 */
public final class LoadMoreListener implements e.r.a.b.c.e.e_2 {

    public final OrderListFragment controller;

    public LoadMoreListener(OrderListFragment controller) {
        this.controller = controller;
    }

    @Override
    public final void a(@NotNull e.r.a.b.c.b.f it) {
        // Load-more is signalled by setting p.a on the view model's event. The layout argument is
        // unused.
        controller.getViewModel().loadMoreEvent.setValue(p.a);
    }
}
