/*
 * Replaces the coupon adapter's whole content with each emitted list through setItems, unlike
 * ListHandler, which appends. A null emission becomes an empty list and so clears the rows.
 */
package app.coupon.list;

import androidx.lifecycle.Observer;

import app.ui.multitype.ItemList;
import app.cashwithdraw.CouponAdapter;

import java.util.List;

public final class ListObserver<T> implements Observer {
    public final CouponListFragment host;

    @Override
    public void onChanged(Object obj) {
        List list = (List) obj;
        ItemList itemList = new ItemList();
        itemList.addAll(list == null ? kotlin.collections.CollectionsKt.emptyList() : list);
        this.host.getAdapter().setItems(itemList);
    }

    public ListObserver(CouponListFragment couponListFragment) {
        this.host = couponListFragment;
    }
}
