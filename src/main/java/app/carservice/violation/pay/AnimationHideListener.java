/*
 * Hides the ticket payment screen's urgent description view once a view animation ends; it pairs
 * with the start listener that shows the view, and ignores start and repeat events.
 */
package app.carservice.violation.pay;

import android.view.View;
import android.view.animation.Animation;

import com.dratetia.module.carservice.ui.activity.violation_pay.TicketPaymentOrderActivity;

public class AnimationHideListener implements Animation.AnimationListener {
    public final TicketPaymentOrderActivity activity;

    public AnimationHideListener(TicketPaymentOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the view also gives up its layout space once the
        // animation has played.
        activity.urgentDescView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
