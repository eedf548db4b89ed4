package app.coupon.list;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

// Pull-to-refresh: reloads the coupon list
public final class ReloadListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {
    /**
     * Pull-to-refresh calls the same reload() as the error alert's retry button, so both paths
     * reload the same way.
     */
    public final CouponListFragment host;

    @Override
    public final void onRefresh(@NotNull com.scwang.smart.refresh.layout.api.RefreshLayout it) {
        Intrinsics.checkNotNullParameter(it, "it");
        CouponListFragment host = this.host;
        host.getViewModel().reload();
    }

    public ReloadListener(CouponListFragment couponListFragment) {
        this.host = couponListFragment;
    }
}
