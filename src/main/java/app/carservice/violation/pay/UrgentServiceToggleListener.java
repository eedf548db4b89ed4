/*
 * Switches the urgent-service option on the ticket payment order screen. Checking cancels any
 * running collapse, fades the time-limit view out, expands the urgent description and takes the
 * urgent fee from the order. Unchecking does the reverse and sets the fee to 0. Both paths then
 * recompute the money text, so the fee has to be set before that call.
 */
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

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Cancelling the opposite animation first keeps a quick toggle from leaving both
            // running on the description view.
            if (!(activity.fadeOutAnimation == null || activity.fadeOutAnimation.hasEnded())) {
                activity.fadeOutAnimation.cancel();
            }
            // Built on first use and reused after that. The scale runs on the y axis only, from 0
            // to full height over 300 ms, and fillAfter keeps the final state.
            if (activity.fadeInAnimation == null) {
                activity.fadeInAnimation = new ScaleAnimation(1f, 1f, 0f, 1f);
                activity.fadeInAnimation.setAnimationListener(new TicketAnimationStartListener(activity));
                activity.fadeInAnimation.setDuration(300);
                activity.fadeInAnimation.setFillAfter(true);
                activity.fadeInAnimation.setInterpolator(new LinearInterpolator());
            }
            AppUtils.fadeOut(activity.timeLimitView, 300L, 0L, new TicketAnimatorEndListener(activity));
            activity.urgentDescView.startAnimation(activity.fadeInAnimation);
            // The fee is parsed from the order's urgent service money string, so "20.00" gives
            // 20.0f.
            activity.urgentFee = Float.parseFloat(order.getUrgentServiceMoney());
        } else {
            if (!(activity.fadeInAnimation == null || activity.fadeInAnimation.hasEnded())) {
                activity.fadeInAnimation.cancel();
            }
            if (activity.fadeOutAnimation == null) {
                activity.fadeOutAnimation = new ScaleAnimation(1f, 1f, 1f, 0f);
                activity.fadeOutAnimation.setAnimationListener(new AnimationHideListener(activity));
                activity.fadeOutAnimation.setDuration(300);
                activity.fadeOutAnimation.setFillAfter(true);
                activity.fadeOutAnimation.setInterpolator(new LinearInterpolator());
            }
            AppUtils.fadeIn(activity.timeLimitView, 300L, 0L, new ShowViewAnimatorListener(activity));
            activity.urgentDescView.startAnimation(activity.fadeOutAnimation);
            activity.urgentFee = 0.0f;
        }
        activity.updateMoneyText();
    }
}
