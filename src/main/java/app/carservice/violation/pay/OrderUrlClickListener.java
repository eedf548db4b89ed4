/*
 * Opens the URL of one inspection order link from the payment order detail screen, using the
 * courier client from the router.
 */
package app.carservice.violation.pay;

import android.view.View;

import app.carservice.model.InspectionOrderInfo;
import app.router.CourierRouter;
import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderDetailActivity;
import com.dratetia.support.courier.AppCourierClient;

import java.util.Objects;

public final class OrderUrlClickListener implements View.OnClickListener {
    public final PaymentOrderDetailActivity activity;
    public final InspectionOrderInfo.InspectionOrder link;

    public OrderUrlClickListener(PaymentOrderDetailActivity activity, InspectionOrderInfo.InspectionOrder link) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public final void onClick(View v) {
        PaymentOrderDetailActivity activity = this.activity;
        InspectionOrderInfo.InspectionOrder link = this.link;
        // Throws NullPointerException before the service lookup if the listener has no activity.
        Objects.requireNonNull(activity);
        // Looked up on each click; a null client means nothing opens. The link must be non-null,
        // because its URL is read whenever a client exists.
        AppCourierClient client = CourierRouter.instance.getService(AppCourierClient.class);
        if (client != null) {
            client.openUrl(activity, link.getUrl(), "");
        }
    }
}
