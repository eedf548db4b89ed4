/*
 * Each invoke builds a new CouponAdapter from the stored context and the take-car view's coupons
 * list. As a zero-argument Function0 it can back a value that is created lazily.
 */
package app.annual.order;

import android.content.Context;

import app.carservice.adapter.CouponAdapter;

public final class CouponAdapterFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final RemoteTakeCarView takeCarView;

    public final Context context;

    @Override
    public Object invoke() {
        return new CouponAdapter(this.context, this.takeCarView.coupons);
    }

    public CouponAdapterFactory(RemoteTakeCarView remoteTakeCarView, Context context) {
        super(0);
        this.takeCarView = remoteTakeCarView;
        this.context = context;
    }
}
