package carservice.pay.listeners;

import android.content.Context;

import com.dratetia.module.carservice.widget.pay.TiledPayView;

import app.carservice.adapter.CouponAdapter;

/**
 * Zero-argument factory for the coupon list adapter.
 */
public final class PaySessionFactory extends o1.x.c.k implements o1.x.b.a {
    public final Context context;

    public PaySessionFactory(TiledPayView payViewView, Context context) {
        super(0);
        this.payView = payViewView;
        this.context = context;
    }

    public final TiledPayView payView;

    /**
     * Creates the adapter for the coupon list.
     */
    @Override
    public Object invoke() {
        // Each call builds a new adapter over the view's coupon list as it is at that moment.
        return new CouponAdapter(context, payView.couponList);
    }
}
