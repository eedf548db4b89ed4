/*
 * Applies the coupon picked in the coupon dialog to the preferential view's order. A re-pick of
 * the applied coupon changes nothing, and a coupon whose minimum exceeds the total only shows a
 * toast; any other pick is written into the order before the coupon text and money are redrawn.
 */
package app.carservice.checkout.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import app.carservice.model.CouponInfo;

import com.dratetia.module.carservice.widget.CLCSPreferentialView;

// Lambda OnClickListener for CLCSPreferentialView
public final class CouponChoiceListener implements DialogInterface.OnClickListener {
  public final CLCSPreferentialView preferentialView;

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    CLCSPreferentialView preferentialView = this.preferentialView;
    dialog.dismiss();

    CouponInfo couponInfo = preferentialView.coupons.get(which);
    // The check compares coupon codes, so picking the coupon already on the order does nothing
    // beyond closing the dialog; with no coupon on the order any pick goes on.
    if (preferentialView.order.getCoupon() == null ||
        !TextUtils.equals(preferentialView.order.getCoupon().getCouponCode(), couponInfo.getCouponCode())) {
      Double minOrderAmount = couponInfo.getMinOrderAmount();
      // A null minimum means no threshold; otherwise the total must reach it, e.g. minimum 100
      // with total 80 is rejected and total 100 passes.
      boolean canUse = minOrderAmount == null || !(minOrderAmount > preferentialView.totalMoney);
      if (!canUse) {
        Toast.makeText(preferentialView.getContext(), "优惠券不满足使用条件", Toast.LENGTH_SHORT).show();
      } else {
        // An identity check against the view's no-coupon sentinel: that sentinel is stored as the
        // null coupon with the real coupon cleared, and any other pick does the reverse.
        if (couponInfo == preferentialView.noCoupon) {
          preferentialView.order.setCoupon(null);
          preferentialView.order.setNullCoupon(preferentialView.noCoupon);
        } else {
          preferentialView.order.setNullCoupon(null);
          preferentialView.order.setCoupon(couponInfo);
        }
        preferentialView.order.setExtraMoney(preferentialView.extraMoney);
        preferentialView.updateCouponText();
        preferentialView.updateMoney();
      }
    }
  }

  public CouponChoiceListener(CLCSPreferentialView preferentialView) {
    this.preferentialView = preferentialView;
  }
}
