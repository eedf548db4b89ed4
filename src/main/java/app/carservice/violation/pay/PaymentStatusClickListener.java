/*
 * Click handler that opens the order's status URL through the app courier client service. The URL
 * is read from the inspection order info at click time.
 */
package app.carservice.violation.pay;

import android.view.View;

import app.carservice.model.InspectionOrderInfo;
import app.router.CourierRouter;

import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderDetailActivity;
import com.dratetia.support.courier.AppCourierClient;

public final class PaymentStatusClickListener implements View.OnClickListener {
    public final PaymentOrderDetailActivity activity;
    public final InspectionOrderInfo order;

    public PaymentStatusClickListener(PaymentOrderDetailActivity activity, InspectionOrderInfo order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public final void onClick(View v) {
        // Both the courier client service and the order info must be available when the view is
        // clicked.
        CourierRouter.instance.getService(AppCourierClient.class)
                .openUrl(activity, order.getOrderInfo().getStatusUrl(), "");
    }
}
