/*
 * Hides the violation detail sheet once its property animation ends. The sheet stays on screen
 * while it fades, and GONE then removes it from the layout.
 */
package app.carservice.violation.pay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderActivity;

public class PaymentOrderFadeOutListener extends AnimatorListenerAdapter {
    private final PaymentOrderActivity activity;

    public PaymentOrderFadeOutListener(PaymentOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.violationDetailBase.setVisibility(View.GONE);
    }
}
