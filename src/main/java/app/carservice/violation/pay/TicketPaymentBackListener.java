package app.carservice.violation.pay;

import android.view.View;

import com.dratetia.module.carservice.ui.activity.violation_pay.TicketPaymentOrderActivity;

/**
 * A tap on the ticket payment page's offers block works its offers out again from the current
 * amounts.
 */
public final class TicketPaymentBackListener implements View.OnClickListener {
    public final TicketPaymentOrderActivity activity;

    public TicketPaymentBackListener(TicketPaymentOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshPreferential();
    }
}
