package app.carservice.violation.pay;

import android.view.View;

import com.dratetia.module.carservice.ui.activity.violation_pay.TicketPaymentOrderActivity;

public final class TicketOrderPayClickListener implements View.OnClickListener {
    public final TicketPaymentOrderActivity activity;

    public TicketOrderPayClickListener(TicketPaymentOrderActivity activity) {
        this.activity = activity;
    }

    /**
     * The toolbar's back arrow, set on it by the page: does what the back key does there. This
     * listener keeps no state of its own.
     */
    @Override
    public final void onClick(View it) {
        activity.onBackPressed();
    }
}
