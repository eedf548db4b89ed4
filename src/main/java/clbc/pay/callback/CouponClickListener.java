/*
 * Handles a tap on one member option of a preferential view. If the option's coupon id differs
 * from the current member coupon's, the member coupon is rebuilt from the member info and the
 * option. It is then applied to the price calculator with the option's price added to extra money,
 * and the option's prices, selection, coupon row and totals are refreshed. The member check is
 * marked selected afterwards whether or not anything changed.
 */
package clbc.pay.callback;

import android.text.TextUtils;
import android.view.View;

import app.util.AppUtils;

import app.network.priority.VipProductInfo;

import cn.branonex.clbussinesscommon.normalwidget.pay.CLBCPreferentialView;

import com.dratetia.rentaria.R;

import java.util.Locale;

/**
 * 优惠券点击监听.
 */
public final class CouponClickListener implements View.OnClickListener {
    public final CLBCPreferentialView preferentialView;
    public final VipProductInfo.MemberOption couponInfo;

    public CouponClickListener(CLBCPreferentialView preferentialView, VipProductInfo.MemberOption couponInfo) {
        this.preferentialView = preferentialView;
        this.couponInfo = couponInfo;
    }

    @Override
    public final void onClick(View v) {
        CLBCPreferentialView preferentialView = this.preferentialView;
        VipProductInfo.MemberOption couponInfo = this.couponInfo;
        // 避免重复设置
        if (!TextUtils.equals(preferentialView.memberCoupon.getCouponId(), couponInfo.getCouponId())) {
            // Builds the display name; e.g. coupon money "5" is formatted with two decimals as
            // 会员减免 ¥-5.00. A non-numeric string makes parseDouble throw.
            String money = AppUtils.newBuilderFromString("会员减免 ¥-")
                .append(String.format(Locale.CHINA, "%.2f", Double.parseDouble(preferentialView.memberInfo.getCouponMoney())))
                .toString();
            preferentialView.memberCoupon.setName(money);
            preferentialView.memberCoupon.setCouponCode(preferentialView.memberInfo.getCouponCode());
            preferentialView.memberCoupon.setCouponId(couponInfo.getCouponId());
            // The welfare id is also set to the option's coupon id rather than to a separate
            // value.
            preferentialView.memberCoupon.setWelfareId(couponInfo.getCouponId());
            preferentialView.memberCoupon.setMoney(Double.parseDouble(preferentialView.memberInfo.getCouponMoney()));
            preferentialView.memberCoupon.setIsVip(1);
            preferentialView.priceCalculator.setCLBCCoupon(preferentialView.memberCoupon);
            // The option's price, not the member info fee, is what gets added to extraMoney here.
            preferentialView.priceCalculator.setExtraMoney(Double.parseDouble(couponInfo.getPrice()) + preferentialView.extraMoney);
            preferentialView.couponLayout.setClickable(false);
            //更新 选中的原价
            preferentialView.memberOptionsOriginalPriceView.setText(preferentialView.appContext.getString(R.string.clbc_money_unit, couponInfo.getOriginalPrice()));
            preferentialView.memberOptionsMoneyView.setText(preferentialView.getContext().getString(R.string.clbc_money_unit, couponInfo.getPrice()));
            //更新 选择项的状态
            preferentialView.updateOptionSelection();
            preferentialView.refreshCouponView();
            preferentialView.updatePriceAndNotify();
        }
        // 选择后设置选中状态为true
        if (!preferentialView.memberOptionsCheck.isSelected()) {
            preferentialView.memberOptionsCheck.setSelected(true);
        }

    }
}
