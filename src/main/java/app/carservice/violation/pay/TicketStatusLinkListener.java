/*
 * On tap, opens the order's status page URL through the app courier service, using the ticket
 * detail activity as the context.
 */
package app.carservice.violation.pay;

import android.view.View;

import com.dratetia.module.carservice.ui.activity.violation_pay.TicketPaymentDetailActivity;
import com.dratetia.support.courier.AppCourierClient;

import app.carservice.model.InspectionOrderInfo.OrderInfo;
import app.router.CourierRouter;

public class TicketStatusLinkListener implements View.OnClickListener {
    private final OrderInfo statusInfo;
    private final TicketPaymentDetailActivity ticketActivity;

    public TicketStatusLinkListener(TicketPaymentDetailActivity ticketActivity, OrderInfo statusInfo) {
        this.ticketActivity = ticketActivity;
        this.statusInfo = statusInfo;
    }

    @Override
    public void onClick(View v) {
        // The URL is read at click time, and an empty string is passed as the third argument.
        CourierRouter.instance.getService(AppCourierClient.class).openUrl(ticketActivity, statusInfo.getStatusUrl(), "");
    }
}
