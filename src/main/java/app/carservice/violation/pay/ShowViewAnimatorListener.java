/*
 * Makes the time limit view visible when an animation on the ticket payment order screen starts.
 */
package app.carservice.violation.pay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dratetia.module.carservice.ui.activity.violation_pay.TicketPaymentOrderActivity;

public class ShowViewAnimatorListener extends AnimatorListenerAdapter {
    public final TicketPaymentOrderActivity activity;

    public ShowViewAnimatorListener(TicketPaymentOrderActivity item) {
        this.activity = item;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The view is shown at the start rather than at the end, so it is visible while it
        // animates.
        activity.timeLimitView.setVisibility(View.VISIBLE);
    }
}
