package violation.browser;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

/**
 * 加载更多
 *
 * 加载更多回调：{@link com.scwang.smart.refresh.layout.listener.OnLoadMoreListener}
 */
public final class LoadMoreListener implements com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {

    public final OrderListFragment controller;

    public LoadMoreListener(OrderListFragment controller) {
        this.controller = controller;
    }

    @Override
    public final void onLoadMore(@NotNull com.scwang.smart.refresh.layout.api.RefreshLayout it) {
        // Load-more is signalled by setting Unit on the view model's event. The layout argument is
        // unused.
        controller.getViewModel().loadMoreEvent.setValue(Unit.INSTANCE);
    }
}
