/*
 * Starts a load when the footer is tapped, but only while loadMoreView.enabled is set. showFooter
 * turns it on only for hasLoadMore true, and hideFooter clears it.
 */
package app.ui.multitype.loadmore;

import android.view.View;

public final class LoadMoreClickListener implements View.OnClickListener {
    public final LoadMoreView loadMoreView;

    public LoadMoreClickListener(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    /**
     * 点击加载更多
     */
    @Override
    public void onClick(View v) {
        if (loadMoreView.enabled) {
            loadMoreView.showLoading();
            if (loadMoreView.loadMoreListener != null) {
                loadMoreView.loadMoreListener.onLoadMore();
            }
        }
    }
}
