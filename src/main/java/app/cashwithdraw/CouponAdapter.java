/*
 * A load-more adapter for coupons with showLoadMore turned off, which renders each
 * CouponDetailModel through a CouponListAdapter built with the constructor's int.
 */
package app.cashwithdraw;

import com.dratetia.rentaria.model.coupon.CouponDetailModel;

import app.list.LoadMoreAdapter;
import app.orderlist.CouponListAdapter;

public final class CouponAdapter extends LoadMoreAdapter {
    public CouponAdapter(int i) {
        this.showLoadMore = false;
        register(CouponDetailModel.class, new CouponListAdapter(i));
    }
}
