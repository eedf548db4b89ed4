/*
 * Handles taps on the coupon entry. A logged-in user is sent to the coupon list and the tap is
 * recorded as an analytics event; anyone else is sent to the login flow instead.
 */
package app.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dratetia.rentaria.activity.coupon.CouponListActivity;

import app.analytics2.Analytics;

/**
 * 优惠券列表，未登录时先去登录
 *
 * 点击事件：{@link View.OnClickListener}
 */
public final class CouponEntryClickListener implements View.OnClickListener {

    public final MineFragment fragment;

    public CouponEntryClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        if (fragment.isLoggedIn()) {
            // The coupon list is started from the tapped view's context, while the analytics event
            // uses the fragment's context.
            Context context = it.getContext();
            context.startActivity(new Intent(context, CouponListActivity.class));
            Analytics.onEventValue(fragment.getContext(), "100_mine", "优惠券");
        } else {
            fragment.openLogin();
        }
    }

}
