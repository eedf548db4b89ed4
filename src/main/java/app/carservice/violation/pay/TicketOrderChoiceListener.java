package app.carservice.violation.pay;

import android.content.DialogInterface;

import com.dratetia.module.carservice.ui.activity.violation_pay.TicketPaymentOrderActivity;

public final class TicketOrderChoiceListener implements DialogInterface.OnClickListener {
    public final TicketPaymentOrderActivity activity;

    public TicketOrderChoiceListener(TicketPaymentOrderActivity activity) {
        this.activity = activity;
    }

    /**
     * The index is used directly on activity.carNumbers, so the dialog items must follow the same
     * order as that list.
     */
    @Override
    public final void onClick(DialogInterface dialog, int index) {
        activity.loadInspection(activity.carNumbers.get(index));
        dialog.dismiss();
    }
}
