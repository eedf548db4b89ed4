/*
 * Handles a pick in the coupon dialog. The dialog is dismissed and the coupon at the chosen index
 * is read from the view's list. If its code differs from the current coupon's and its minimum
 * order amount is met, it becomes the calculator's coupon, and then the coupon row and price are
 * refreshed.
 */
package clbc.pay.callback;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import app.network.priority.Coupon;

import cn.branonex.clbussinesscommon.normalwidget.pay.CLBCPreferentialView;

import java.util.Objects;

/**
 * 优惠券选择监听.
 */
public final class CouponChoiceListener implements DialogInterface.OnClickListener {
    public final CLBCPreferentialView preferentialView;

    public CouponChoiceListener(CLBCPreferentialView preferentialView) {
        this.preferentialView = preferentialView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CLBCPreferentialView preferentialView = this.preferentialView;
        Objects.requireNonNull(preferentialView);
        dialog.dismiss();
        // which is the tapped row, so the dialog's rows must be in the same order as couponList.
        Coupon coupon = preferentialView.couponList.get(which);
        // 如果和原来的优惠券一样的话就不走下面的流程
        if (preferentialView.priceCalculator.getCLBCCoupon() == null
                || !TextUtils.equals(preferentialView.priceCalculator.getCLBCCoupon().getCouponCode(), coupon.getCouponCode())) {
            // 金额不满足
            Double minOrderAmount = coupon.getMinOrderAmount();
            // True when there is no minimum or the minimum does not exceed totalMoney; e.g.
            // minimum 50.0 with total 30.0 gives false, so a toast is shown and the selection
            // stays as it was.
            boolean middleResult = !(minOrderAmount != null && minOrderAmount > preferentialView.totalMoney);
            if (!middleResult) {
                Toast.makeText(preferentialView.getContext(), "优惠券不满足使用条件", Toast.LENGTH_SHORT).show();
                return;
            }
            // 这里表示重置优惠券的逻辑使用null来标识未选中优惠券
            if (coupon == preferentialView.noCouponOption) {
                preferentialView.priceCalculator.setCLBCCoupon(null);
                preferentialView.priceCalculator.setNullCLBCCoupon(preferentialView.noCouponOption);
            } else {
                preferentialView.priceCalculator.setNullCLBCCoupon(null);
                preferentialView.priceCalculator.setCLBCCoupon(coupon);
            }
            preferentialView.priceCalculator.setExtraMoney(preferentialView.extraMoney);
            preferentialView.refreshCouponView();
            preferentialView.updatePriceAndNotify();
        }
    }
}
