/*
 * Switches the member discount on or off, using the selected state of memberOptionsCheck as the
 * switch. Turning it on fills memberCoupon from memberInfo, makes it the order's coupon, adds the
 * member fee to the extra money and locks the coupon row. Turning it off puts an ordinary coupon
 * choice and the base extra money back, unlocks the row and hides the member options. Both paths
 * then redraw the price labels, coupon text, option selection and totals.
 */
package app.carservice.checkout.ui;

import android.view.View;

import app.common.util.AppUtils;
import app.carservice.model.CouponInfo;
import app.carservice.model.UrgencyLevel;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.widget.CLCSPreferentialView;

import java.util.ArrayList;
import java.util.Locale;

// Lambda OnClickListener for CLCSPreferentialView
public final class CouponToggleListener implements View.OnClickListener {
  public final CLCSPreferentialView preferentialView;

  @Override
  public final void onClick(View view) {
    CLCSPreferentialView preferentialView = this.preferentialView;
    boolean isVip = preferentialView.memberOptionsCheck.isSelected();

    if (isVip) {
      preferentialView.memberOptionsCheck.setSelected(false);
      // A new object is made so the next switch-on fills a fresh coupon instead of the one used
      // before.
      preferentialView.memberCoupon = new CouponInfo();
      ArrayList<UrgencyLevel> urgencyLevels = new ArrayList<>();
      // Only urgentFlag 1 adds URGENT; any other value passes an empty list.
      if (preferentialView.urgentFlag == 1) {
        urgencyLevels.add(UrgencyLevel.URGENT);
      }

      preferentialView.order.setCoupon(AppUtils.chooseAlternativeItem(preferentialView.coupons, preferentialView.noCoupon, preferentialView.totalMoney, urgencyLevels));
      // The member fee is dropped, e.g. extraMoney 3.0 stays 3.0.
      preferentialView.order.setExtraMoney(preferentialView.extraMoney);
      preferentialView.couponLayout.setClickable(true);
      preferentialView.memberOptions.setVisibility(View.GONE);
      // Kept in step with memberOptions being hidden, so the next tap handled by
      // PreferentialToggleListener shows them again.
      preferentialView.selectedFlag = false;
    } else {
      preferentialView.memberOptionsCheck.setSelected(true);

      // The label ends with the coupon money at two decimal places, e.g. "5" becomes 5.00.
      preferentialView.memberCoupon.setName(new StringBuilder("会员减免 ¥-")
          .append(String.format(
              Locale.CHINA,
              "%.2f",
              Double.parseDouble(preferentialView.memberInfo.getCouponMoney())
          )).toString()
      );
      preferentialView.memberCoupon.setCouponCode(preferentialView.memberInfo.getCouponCode());
      preferentialView.memberCoupon.setCouponId(preferentialView.memberInfo.getCouponId());
      preferentialView.memberCoupon.setWelfareId(preferentialView.memberInfo.getCouponId());
      preferentialView.memberCoupon.setMoney(Double.parseDouble(preferentialView.memberInfo.getCouponMoney()));
      preferentialView.memberCoupon.setIsVip(1);

      preferentialView.order.setCoupon(preferentialView.memberCoupon);
      // The member fee is added to the base extra money, e.g. fee "10" and extraMoney 3.0 give
      // 13.0.
      preferentialView.order.setExtraMoney(Double.parseDouble(preferentialView.memberInfo.getFee()) + preferentialView.extraMoney);

      // The coupon row stays locked while the member coupon is on the order.
      preferentialView.couponLayout.setClickable(false);
    }

    preferentialView.memberOptionsOriginalPrice.setText(
        preferentialView.context.getString(
            R.string.clcs_money_unit,
            preferentialView.memberInfo.getOriginalPrice()
        )
    );
    preferentialView.memberOptionsMoney.setText(
        preferentialView.getContext().getString(
            R.string.clcs_money_unit,
            preferentialView.memberInfo.getFee()
        )
    );

    // These run after the order is updated, so the text and totals use the new coupon and extra
    // money.
    preferentialView.updateCouponText();
    preferentialView.updateOptionSelection();
    preferentialView.updateMoney();
  }

  public CouponToggleListener(CLCSPreferentialView preferentialView) {
    this.preferentialView = preferentialView;
  }
}
