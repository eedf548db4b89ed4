package app.coupon.list;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

// Load-more: signals the view model to fetch the next page
public final class RefreshClickListener implements e.r.a.b.c.e.e_2 {
    public final CouponListFragment host;

    @Override
    public final void a(@NotNull e.r.a.b.c.b.f it) {
        Intrinsics.checkNotNullParameter(it, "it");
        CouponListFragment host = this.host;
        kotlin.reflect.KProperty[] properties = CouponListFragment.delegatedProperties;
        // Unlike pull-to-refresh, this never calls refresh(); it only sets loadMoreEvent, passing
        // the same value every time.
        host.getViewModel().loadMoreEvent.setValue(Unit.INSTANCE);
    }

    public RefreshClickListener(CouponListFragment couponListFragment) {
        this.host = couponListFragment;
    }
}
