package app.coupon.list;

import java.util.List;

import app.ui.multitype.ItemList;
import app.cashwithdraw.CouponAdapter;
import o1.p;
import o1.x.b.l;
import o1.x.c.j;
import o1.x.c.k;

/**
 * Appends each loaded page through addItems and keeps the existing items. ListObserver is the one
 * that replaces the whole list.
 */
public final class ListHandler extends k implements l {
    public final CouponListFragment host;

    @Override
    public Object invoke(Object obj) {
        p result;
        List list = (List) obj;
        j.e(list, "it");
        ItemList itemList = new ItemList();
        itemList.addAll(list);
        ((CouponAdapter) this.host.typeArgLazy.getValue()).addItems(itemList);
        result = p.a;
        return result;
    }

    public ListHandler(CouponListFragment couponListFragment) {
        super(1);
        this.host = couponListFragment;
    }
}
