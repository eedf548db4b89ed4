package app.coupon.list;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

// Pull-to-refresh: reloads the coupon list
public final class ReloadListener implements e.r.a.b.c.e.f {
    /**
     * Pull-to-refresh calls the same refresh() as the error alert's retry button, so both paths
     * reload the same way.
     */
    public final CouponListFragment host;

    @Override
    public final void a(@NotNull e.r.a.b.c.b.f it) {
        Intrinsics.checkNotNullParameter(it, "it");
        CouponListFragment host = this.host;
        kotlin.reflect.KProperty[] properties = CouponListFragment.delegatedProperties;
        host.getViewModel().refresh();
    }

    public ReloadListener(CouponListFragment couponListFragment) {
        this.host = couponListFragment;
    }
}
