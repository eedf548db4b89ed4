/*
 * View-animation listener for the violation detail sheet. It ignores start and repeat events and
 * sets the sheet to GONE only at the end, so the sheet stays visible for the whole hide animation.
 */
package app.carservice.violation.pay;

import android.view.View;
import android.view.animation.Animation;

import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderActivity;

public class PaymentOrderHideListener implements Animation.AnimationListener {
    private final PaymentOrderActivity activity;

    public PaymentOrderHideListener(PaymentOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        //DO NOTHING
    }

    @Override
    public void onAnimationStart(Animation animation) {
        //DO NOTHING
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.violationDetailBase.setVisibility(View.GONE);
    }
}
