/*
 * Makes the violation detail sheet visible as soon as its show animation starts. The sheet is
 * therefore on screen for the whole animation instead of appearing after it.
 */
package app.carservice.violation.pay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderActivity;

public class PaymentOrderShowListener extends AnimatorListenerAdapter {
    private final PaymentOrderActivity activity;

    public PaymentOrderShowListener(PaymentOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.violationDetailBase.setVisibility(View.VISIBLE);
    }
}
