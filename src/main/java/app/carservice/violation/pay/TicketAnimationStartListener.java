/*
 * Makes the ticket payment screen's urgent description view visible as soon as a view animation
 * starts; end and repeat events are ignored.
 */
package app.carservice.violation.pay;

import android.view.View;
import android.view.animation.Animation;

import com.dratetia.module.carservice.ui.activity.violation_pay.TicketPaymentOrderActivity;

public class TicketAnimationStartListener implements Animation.AnimationListener {
    public final TicketPaymentOrderActivity activity;

    public TicketAnimationStartListener(TicketPaymentOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Shown at the start, so the view is visible for the whole animation; the hide listener
        // sets it back to GONE when the animation ends.
        activity.urgentDescView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
