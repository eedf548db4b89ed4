/*
 * Kotlin zero-argument function that builds a CouponAdapter over the pay view's coupon list with
 * the given context.
 */
package carservice.pay.listeners;

import android.content.Context;

import com.dratetia.module.carservice.widget.pay.TiledPayView;

import app.carservice.adapter.CouponAdapter;

public final class PaySessionFactory extends kotlin.jvm.internal.Lambda<CouponAdapter> implements kotlin.jvm.functions.Function0<CouponAdapter> {
    public final Context context;

    public PaySessionFactory(TiledPayView payViewView, Context context) {
        // Arity 0 matches the no-argument invoke of Function0.
        super(0);
        this.payView = payViewView;
        this.context = context;
    }

    public final TiledPayView payView;

    /**
     * Creates the adapter for the coupon list.
     */
    @Override
    public CouponAdapter invoke() {
        return new CouponAdapter(context, payView.couponList);
    }
}
