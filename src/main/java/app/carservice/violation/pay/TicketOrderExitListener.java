/*
 * Closes the ticket payment order screen when its dialog button is pressed, whatever button index
 * is passed.
 */
package app.carservice.violation.pay;

import android.content.DialogInterface;

import com.dratetia.module.carservice.ui.activity.violation_pay.TicketPaymentOrderActivity;

public final class TicketOrderExitListener implements DialogInterface.OnClickListener {
    public final TicketPaymentOrderActivity activity;

    public TicketOrderExitListener(TicketPaymentOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        activity.finish();
    }
}
