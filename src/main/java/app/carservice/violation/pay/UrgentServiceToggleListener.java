package app.carservice.violation.pay;

import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.CompoundButton;

import app.carservice.model.UrgentInfo;
import app.common.util.AppUtils;
import com.dratetia.module.carservice.ui.activity.violation_pay.TicketPaymentOrderActivity;

public final class UrgentServiceToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final TicketPaymentOrderActivity activity;
    public final UrgentInfo order;

    public UrgentServiceToggleListener(TicketPaymentOrderActivity activity, UrgentInfo order) {
        this.activity = activity;
        this.order = order;
    }

    /**
     * Checking scales the urgent detail open vertically over 300 ms and adds the urgent fee.
     * Unchecking reverses both and sets the fee to 0.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Cancels the opposite animation if it is still running, so the two never act on the
            // same view at once.
            if (!(activity.hideAnimation == null || activity.hideAnimation.hasEnded())) {
                activity.hideAnimation.cancel();
            }
            // Each animation is built once and reused. fillAfter keeps the final open or collapsed
            // scale after it ends.
            if (activity.showAnimation == null) {
                activity.showAnimation = new ScaleAnimation(1f, 1f, 0f, 1f);
                activity.showAnimation.setAnimationListener(new TicketAnimationStartListener(activity));
                activity.showAnimation.setDuration(300);
                activity.showAnimation.setFillAfter(true);
                activity.showAnimation.setInterpolator(new LinearInterpolator());
            }
            AppUtils.fadeOut(activity.serviceTipView, 300L, 0L, new TicketAnimatorEndListener(activity));
            activity.urgentDetailView.startAnimation(activity.showAnimation);
            // Float.parseFloat throws on a null or non-numeric urgent fee.
            activity.urgentServiceMoney = Float.parseFloat(order.getUrgentServiceMoney());
        } else {
            if (!(activity.showAnimation == null || activity.showAnimation.hasEnded())) {
                activity.showAnimation.cancel();
            }
            if (activity.hideAnimation == null) {
                activity.hideAnimation = new ScaleAnimation(1f, 1f, 1f, 0f);
                activity.hideAnimation.setAnimationListener(new AnimationHideListener(activity));
                activity.hideAnimation.setDuration(300);
                activity.hideAnimation.setFillAfter(true);
                activity.hideAnimation.setInterpolator(new LinearInterpolator());
            }
            AppUtils.fadeIn(activity.serviceTipView, 300L, 0L, new ShowViewAnimatorListener(activity));
            activity.urgentDetailView.startAnimation(activity.hideAnimation);
            activity.urgentServiceMoney = 0.0f;
        }
        // Runs after the fee is set, so the total always reflects the current toggle.
        activity.updateTotalPrice();
    }
}
