package app.coupon.list;

import o1.x.c.j;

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
        j.e(it, "it");
        CouponListFragment host = this.host;
        o1.b0.h[] properties = CouponListFragment.delegatedProperties;
        host.getViewModel().refresh();
    }

    public ReloadListener(CouponListFragment couponListFragment) {
        this.host = couponListFragment;
    }
}
