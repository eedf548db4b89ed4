package app.coupon.list;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

// Load-more: signals the view model to fetch the next page
public final class RefreshClickListener implements com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
    public final CouponListFragment host;

    @Override
    public final void onLoadMore(@NotNull com.scwang.smart.refresh.layout.api.RefreshLayout it) {
        Intrinsics.checkNotNullParameter(it, "it");
        CouponListFragment host = this.host;
        // Unlike pull-to-refresh, this never calls reload(); it only sets detailTrigger, passing
        // the same value every time.
        host.getViewModel().getDetailTrigger().setValue(Unit.INSTANCE);
    }

    public RefreshClickListener(CouponListFragment couponListFragment) {
        this.host = couponListFragment;
    }
}
