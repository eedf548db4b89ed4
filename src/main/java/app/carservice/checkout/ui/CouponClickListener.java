/*
 * Applies a chosen member option to a CLCSPreferentialView's order: the view's member coupon is
 * rebuilt from its memberInfo and attached to the order, and the option's price is added to the
 * order's extra money before the view refreshes selection, coupon text and totals. Clicking an
 * option that is already applied skips the rebuild and only makes sure the member check is
 * selected.
 */
package app.carservice.checkout.ui;

import android.text.TextUtils;
import android.view.View;

import app.carservice.model.VipProduct;
import app.util.AppUtils;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.widget.CLCSPreferentialView;

import java.util.Locale;

public final class CouponClickListener implements View.OnClickListener {

    public final CLCSPreferentialView view;

    public final VipProduct.MemberOption coupon;


    public CouponClickListener(CLCSPreferentialView view, VipProduct.MemberOption coupon) {

        this.view = view;
        this.coupon = coupon;
    }

    @Override
    public final void onClick(View v) {
        CLCSPreferentialView preferentialView = this.view;
        VipProduct.MemberOption option = this.coupon;
        // Coupon ids are compared with TextUtils.equals, so two null ids also count as already
        // applied.
        if (!TextUtils.equals(preferentialView.memberCoupon.getCouponId(), option.getCouponId())) {
            // Coupon money is parsed as a double and printed with two decimals, e.g. "12.5"
            // becomes "12.50"; a non-numeric string throws NumberFormatException.
            preferentialView.memberCoupon.setName(AppUtils.newBuilderFromString("会员减免 ¥-")
                    .append(String.format(Locale.CHINA, "%.2f", Double.parseDouble(preferentialView.memberInfo.getCouponMoney()))).toString());
            preferentialView.memberCoupon.setCouponCode(preferentialView.memberInfo.getCouponCode());
            preferentialView.memberCoupon.setCouponId(option.getCouponId());
            preferentialView.memberCoupon.setWelfareId(option.getCouponId());
            preferentialView.memberCoupon.setMoney(Double.parseDouble(preferentialView.memberInfo.getCouponMoney()));
            preferentialView.memberCoupon.setIsVip(1);
            preferentialView.order.setCoupon(preferentialView.memberCoupon);
            // Example: option price "30" and base extraMoney 5.0 give extra money 35.0.
            preferentialView.order.setExtraMoney(Double.parseDouble(option.getPrice()) + preferentialView.extraMoney);
            preferentialView.couponLayout.setClickable(false);
            preferentialView.memberOptionsOriginalPrice.setText(preferentialView.context.getString(R.string.clcs_money_unit, option.getOriginalPrice()));
            preferentialView.memberOptionsMoney.setText(preferentialView.getContext().getString(R.string.clcs_money_unit, option.getPrice()));
            preferentialView.updateOptionSelection();
            preferentialView.updateCouponText();
            preferentialView.updateMoney();
        }

        if (!preferentialView.memberOptionsCheck.isSelected()) {
            preferentialView.memberOptionsCheck.setSelected(true);
        }
    }
}
