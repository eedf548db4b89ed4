/*
 * Forwards the load-more event from LoadMoreView straight to the BaseListFragment it was built
 * with, and keeps no state of its own.
 */
package app.wallet.fragment;

import app.ui.multitype.loadmore.LoadMoreView.OnLoadMoreListener;

public final class ListRefreshListener implements OnLoadMoreListener {
    public final BaseListFragment page;

    public ListRefreshListener(BaseListFragment fragment) {
        this.page = fragment;
    }

    @Override
    public final void onLoadMore() {
        this.page.onLoadMore();
    }
}
