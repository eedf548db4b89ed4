package app.carservice.violation.pay;

import android.os.Bundle;
import android.view.View;

import com.dratetia.module.carservice.ui.activity.violation_pay.CLCSViolationOrderDetailActivity;

import app.router.CourierRouter;
import app.router.RouteRequest;

public final class OpenPayOrderClickListener implements View.OnClickListener {
    public final CLCSViolationOrderDetailActivity activity;

    public OpenPayOrderClickListener(CLCSViolationOrderDetailActivity violationOrderActivity) {
        this.activity = violationOrderActivity;
    }

    /**
     * Opens the MireMexOrder route with order type 52 and the current order number. Both go as
     * bundle extras, so their keys must match what that route reads.
     */
    @Override
    public final void onClick(View v) {
        Bundle args = new Bundle();
        args.putInt("order_type", 52);
        args.putString("order_number", activity.getOrderNumber());
        CourierRouter router = CourierRouter.instance;
        RouteRequest.Builder builder = new RouteRequest.Builder();
        builder.module = "MireMexOrder";
        builder.extras = args;
        router.open(activity, builder.build());
    }
}
