/*
 * Toggles the member discount on a preferential view. Turning it off clears the member check and
 * replaces memberCoupon with a fresh Coupon. It also picks the best regular coupon, drops the
 * member fee from extra money, makes the coupon row clickable again and hides the member options.
 * Turning it on fills memberCoupon from memberInfo, applies it with the member fee and locks the
 * coupon row. Both paths then reset the option price labels to memberInfo's values and refresh the
 * coupon row, option selection and totals.
 */
package clbc.pay.callback;

import android.view.View;

import app.util.AppUtils;

import clbc.core.common.Analytics;
import app.network.priority.Coupon;
import app.network.priority.Priority;

import cn.branonex.clbussinesscommon.normalwidget.pay.CLBCPreferentialView;

import com.dratetia.rentaria.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 优惠券开关点击监听.
 */
public final class CouponToggleClickListener implements View.OnClickListener {
    public final CLBCPreferentialView preferentialView;

    public CouponToggleClickListener(CLBCPreferentialView preferentialView) {
        this.preferentialView = preferentialView;
    }

    @Override
    public final void onClick(View v) {
        CLBCPreferentialView preferentialView = this.preferentialView;
        // 如果会员减免选择了，就置为非选择状态
        // 然后给出一个普通优惠卷或者给置为null（根据车主是否有普通优惠卷）
        if (preferentialView.memberOptionsCheck.isSelected()) {
            preferentialView.memberOptionsCheck.setSelected(false);
            preferentialView.memberCoupon = new Coupon();
            ArrayList<Priority> priorityList = new ArrayList<>();
            // Same priority rule as the member-fee check: urgentFlag 1 adds URGENT, otherwise the
            // list stays empty.
            if (preferentialView.urgentFlag == 1) {
                priorityList.add(Priority.URGENT);
            }
            preferentialView.priceCalculator.setCLBCCoupon(Analytics.selectBestCoupon(preferentialView.couponList, preferentialView.noCouponOption, preferentialView.totalMoney, priorityList));
            //之前的会员费也去掉
            preferentialView.priceCalculator.setExtraMoney(preferentialView.extraMoney);
            preferentialView.couponLayout.setClickable(true);
            //非会员用来显示会员配置的UI也需要还原
            preferentialView.memberOptionsContainer.setVisibility(View.GONE);
            // Keeps the expand flag in step with the hidden container, so the next
            // ToggleExpandClickListener tap shows it again.
            preferentialView.selected = false;
        } else {
            //如果会员减免之前是未选中的话 那么包括选择项的UI也刷新一下以反应当前的状态
            //选中会员减免
            preferentialView.memberOptionsCheck.setSelected(true);
            String money = AppUtils.newBuilderFromString("会员减免 ¥-")
                .append(String.format(Locale.CHINA, "%.2f", Double.parseDouble(preferentialView.memberInfo.getCouponMoney())))
                .toString();

            preferentialView.memberCoupon.setName(money);
            preferentialView.memberCoupon.setCouponCode(preferentialView.memberInfo.getCouponCode());
            // Uses memberInfo's coupon id, whereas CouponClickListener takes the id from the
            // tapped option.
            preferentialView.memberCoupon.setCouponId(preferentialView.memberInfo.getCouponId());
            preferentialView.memberCoupon.setWelfareId(preferentialView.memberInfo.getCouponId());
            preferentialView.memberCoupon.setMoney(Double.parseDouble(preferentialView.memberInfo.getCouponMoney()));
            preferentialView.memberCoupon.setIsVip(1);
            preferentialView.priceCalculator.setCLBCCoupon(preferentialView.memberCoupon);
            //设置会员费用
            preferentialView.priceCalculator.setExtraMoney(Double.parseDouble(preferentialView.memberInfo.getFee()) + preferentialView.extraMoney);
            preferentialView.couponLayout.setClickable(false);
        }
        //更新 选中的原价
        preferentialView.memberOptionsOriginalPriceView.setText(preferentialView.appContext.getString(R.string.clbc_money_unit, preferentialView.memberInfo.getOriginalPrice()));
        preferentialView.memberOptionsMoneyView.setText(preferentialView.getContext().getString(R.string.clbc_money_unit, preferentialView.memberInfo.getFee()));
        preferentialView.refreshCouponView();
        preferentialView.updateOptionSelection();
        preferentialView.updatePriceAndNotify();
    }
}
