/*
 * Click handler that opens the order module for the current ticket order. It passes an order type
 * and the activity's order number to the router in a Bundle.
 */
package app.carservice.violation.pay;

import android.os.Bundle;
import android.view.View;

import app.router.CourierRouter;
import app.router.RouteRequest;

import com.dratetia.module.carservice.ui.activity.violation_pay.CLCSTicketOrderDetailActivity;

public final class PayOrderClickListener implements View.OnClickListener {
    public final CLCSTicketOrderDetailActivity activity;

    public PayOrderClickListener(CLCSTicketOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Bundle bundle = new Bundle();
        // Order type 51 is the same value TicketPaymentOrderCallback passes when it removes the
        // unpaid order after a successful payment.
        bundle.putInt("order_type", 51);
        bundle.putString("order_number", activity.getOrderNumber());
        RouteRequest.Builder builder = new RouteRequest.Builder();
        builder.module = "MireMexOrder";
        builder.extras = bundle;
        CourierRouter.instance.open(activity, builder.build());
    }
}
