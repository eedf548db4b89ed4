/*
 * Toggles the member fee on a CLCSPreferentialView. Each click flips memberMoneyTv's selection,
 * rewrites the order's coupon and extra money to match, refreshes coupon text and totals, and logs
 * an analytics event.
 */
package app.carservice.checkout.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.common.util.AppUtils;
import app.carservice.model.UrgencyLevel;

import com.dratetia.module.carservice.widget.CLCSPreferentialView;

import java.util.ArrayList;

public final class FeeToggleClickListener implements View.OnClickListener {

    public final CLCSPreferentialView view;

    public FeeToggleClickListener(CLCSPreferentialView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        CLCSPreferentialView preferentialView = view;
        TextView memberMoneyTv = preferentialView.memberMoneyTv;
        memberMoneyTv.setSelected(!memberMoneyTv.isSelected());
        // Selected: the member coupon is applied and extra money becomes fee plus base, e.g. fee
        // "10" and extraMoney 5.0 give 15.0.
        if (memberMoneyTv.isSelected()) {
            preferentialView.order.setCoupon(preferentialView.memberCoupon);
            preferentialView.order.setExtraMoney(Double.parseDouble(preferentialView.memberInfo.getFee()) + preferentialView.extraMoney);
            preferentialView.couponLayout.setClickable(false);
        } else {
            // Deselected: extra money falls back to the base, and the coupon is re-picked by
            // AppUtils.chooseAlternativeItem from the view's coupons, its no-coupon entry and
            // total money.
            preferentialView.couponLayout.setClickable(true);
            preferentialView.order.setExtraMoney(preferentialView.extraMoney);
            ArrayList<UrgencyLevel> list = new ArrayList<>();
            // Only urgentFlag 1 adds URGENT; any other value passes an empty list.
            if (preferentialView.urgentFlag == 1) {
                list.add(UrgencyLevel.URGENT);
            }

            preferentialView.order.setCoupon(AppUtils.chooseAlternativeItem(preferentialView.coupons, preferentialView.noCoupon, preferentialView.totalMoney, list));
        }
        preferentialView.updateCouponText();
        preferentialView.updateMoney();
        // No event is logged when the scenario has no order-type title.
        String tag = AppUtils.getOrderTypeTitle(preferentialView.scenario);
        if (!TextUtils.isEmpty(tag)) {
            Context context = preferentialView.getContext();
            CharSequence suffix = (CharSequence) "_勾选车轮会员__点击";
            String eventLabel = (new StringBuilder()).append(tag).append((String) suffix).toString();
            AppUtils.logEvent(context, "652_huiyuanV1.5", eventLabel);
        }
    }
}
