/*
 * Appends each page of coupons it receives to the host fragment's adapter through addItems. It
 * first copies the page into a new ItemList, so the adapter gets its own container rather than the
 * caller's list.
 */
package app.coupon.list;

import java.util.List;

import app.ui.multitype.ItemList;
import app.cashwithdraw.CouponAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ListHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final CouponListFragment host;

    @Override
    public Unit invoke(Object obj) {
        Unit result;
        List list = (List) obj;
        // A null page throws here, before the adapter is touched.
        Intrinsics.checkNotNullParameter(list, "it");
        ItemList itemList = new ItemList();
        itemList.addAll(list);
        this.host.getAdapter().addItems(itemList);
        result = Unit.INSTANCE;
        return result;
    }

    public ListHandler(CouponListFragment couponListFragment) {
        super(1);
        this.host = couponListFragment;
    }
}
