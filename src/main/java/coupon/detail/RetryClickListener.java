/*
 * Retry action for the coupon alert: it pushes the activity's couponId back into the view model's
 * couponId holder, which it reaches through the owning CouponStateHandler.
 */
package coupon.detail;

import android.view.View;

import app.violation.viewmodel.CouponDetailViewModel;

public final class RetryClickListener implements View.OnClickListener {
    public final CouponStateHandler owner;

    public RetryClickListener(CouponStateHandler couponStateHandler) {
        this.owner = couponStateHandler;
    }

    @Override
    public final void onClick(View view) {
        CouponDetailViewModel viewModel = this.owner.$activity.getViewModel();
        String str = this.owner.$activity.couponId;
        viewModel.getCouponId().setValue(str);
    }
}
