/*
 * Connects the pull-to-refresh gesture of a PtrFrameLayout to a BaseListFragment. The layout asks
 * checkCanDoRefresh whether a pull may start, then calls onRefreshBegin, which forwards to the
 * fragment's onRefresh.
 */
package app.wallet.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.jetbrains.annotations.Nullable;

public final class PtrRefreshHandler implements PtrHandler {
    public final BaseListFragment page;

    public PtrRefreshHandler(BaseListFragment fragment) {
        this.page = fragment;
    }

    // pulling to refresh is only possible when the content is scrolled to the top
    @Override
    public boolean checkCanDoRefresh(@Nullable PtrFrameLayout frame, @Nullable View content, @Nullable View header) {
        // canScrollVertically(-1) is true while the content can still scroll up, so negating it
        // allows the pull only at the top.
        return !content.canScrollVertically(-1);
    }

    @Override
    public void onRefreshBegin(@Nullable PtrFrameLayout frame) {
        this.page.onRefresh();
    }

}
