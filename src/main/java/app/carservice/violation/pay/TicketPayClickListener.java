/*
 * On click, shows the voucher share dialog for a ticket payment order. It passes the activity's
 * order id, binding and presenter, plus a TicketPaymentViewListener for the results.
 */
package app.carservice.violation.pay;

import android.view.View;

import com.dratetia.module.carservice.ui.activity.violation_pay.TicketPaymentDetailActivity;

import app.carservice.model.ServiceType;
import app.carservice.ui.ShareDialogs;

public final class TicketPayClickListener implements View.OnClickListener {
    public final TicketPaymentDetailActivity activity;

    public TicketPayClickListener(TicketPaymentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A new TicketPaymentViewListener is created for each click.
        ShareDialogs.showVoucherDialog(activity.orderId, ServiceType.TICKET_PAY.getValue(), activity.detailBinding,
                activity, null, activity.presenter, new TicketPaymentViewListener(activity));
    }
}
