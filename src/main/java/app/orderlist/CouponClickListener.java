/*
 * Opens the coupon detail screen when a bound coupon row is tapped, using the coupon model
 * captured at bind time. The click builds an explicit intent for CouponDetailActivity. The intent
 * carries the coupon id under the "couponId" extra and is started from the tapped view's context.
 */
package app.orderlist;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dratetia.rentaria.activity.coupon.CouponDetailActivity;
import com.dratetia.rentaria.model.coupon.CouponDetailModel;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class CouponClickListener implements View.OnClickListener {
    public final CouponDetailModel coupon;

    public CouponClickListener(CouponDetailModel couponDetailModel) {
        this.coupon = couponDetailModel;
    }

    @Override
    public final void onClick(View view) {
        // A coupon without an id gets no navigation: the tap is silently ignored, so the row stays
        // clickable but does nothing.
        if (this.coupon.getId() != null) {
            CouponDetailActivity.Companion companion = CouponDetailActivity.Companion;
            Intrinsics.checkNotNullExpressionValue(view, "it");
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "it.context");
            String id = this.coupon.getId();
            Objects.requireNonNull(companion);
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(id, "couponId");
            Intent intent = new Intent(context, CouponDetailActivity.class);
            intent.putExtra("couponId", id);
            context.startActivity(intent);
        }
    }
}
