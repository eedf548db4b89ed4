package app.carservice.violation.pay;

import android.os.Bundle;
import android.view.View;

import app.router.CourierRouter;
import app.router.route.RouteBuilder;

import com.dratetia.module.carservice.ui.activity.violation_pay.CLCSTicketOrderDetailActivity;

/**
 * Reopens payment for an existing ticket order. The route carries order_type 51, the same type
 * TicketPaymentOrderCallback clears after a successful payment.
 */
public final class PayOrderClickListener implements View.OnClickListener {
    public final CLCSTicketOrderDetailActivity activity;

    public PayOrderClickListener(CLCSTicketOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("order_type", 51);
        bundle.putString("order_number", CLCSTicketOrderDetailActivity.getOrderNumber(activity));
        RouteBuilder builder = new RouteBuilder();
        builder.module = "MireMexOrder";
        builder.extras = bundle;
        CourierRouter.instance.open(activity, builder.build());
    }
}
