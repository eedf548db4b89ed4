package app.coupon.list;

import o1.p;
import o1.x.c.j;

import org.jetbrains.annotations.NotNull;

// Load-more: signals the view model to fetch the next page
public final class RefreshClickListener implements e.r.a.b.c.e.e_2 {
    public final CouponListFragment host;

    @Override
    public final void a(@NotNull e.r.a.b.c.b.f it) {
        j.e(it, "it");
        CouponListFragment host = this.host;
        o1.b0.h[] properties = CouponListFragment.delegatedProperties;
        // Unlike pull-to-refresh, this never calls refresh(); it only sets loadMoreEvent, passing
        // the same value every time.
        host.getViewModel().loadMoreEvent.setValue(p.a);
    }

    public RefreshClickListener(CouponListFragment couponListFragment) {
        this.host = couponListFragment;
    }
}
