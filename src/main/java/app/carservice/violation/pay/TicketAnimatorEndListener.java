/*
 * Hides the ticket payment screen's time limit view when an Animator finishes.
 */
package app.carservice.violation.pay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dratetia.module.carservice.ui.activity.violation_pay.TicketPaymentOrderActivity;

public class TicketAnimatorEndListener extends AnimatorListenerAdapter {
    public final TicketPaymentOrderActivity activity;

    public TicketAnimatorEndListener(TicketPaymentOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE also removes the view from layout, so later views move up into its space.
        activity.timeLimitView.setVisibility(View.GONE);
    }
}
