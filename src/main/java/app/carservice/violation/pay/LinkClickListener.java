/*
 * Opens the URL of the refund info it holds from the payment order detail screen, using the
 * courier client from the router.
 */
package app.carservice.violation.pay;

import android.view.View;

import app.carservice.model.RefundInfo;
import app.router.CourierRouter;
import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderDetailActivity;
import com.dratetia.support.courier.AppCourierClient;

public class LinkClickListener implements View.OnClickListener {
    public final PaymentOrderDetailActivity activity;
    public final RefundInfo refundInfo;

    public LinkClickListener(PaymentOrderDetailActivity activity, RefundInfo refundInfo) {
        this.activity = activity;
        this.refundInfo = refundInfo;
    }

    @Override
    public void onClick(View view) {
        // The service is looked up on every click; if no AppCourierClient is registered the lookup
        // gives null and the click does nothing.
        AppCourierClient client = CourierRouter.instance.getService(AppCourierClient.class);
        if (client != null) {
            client.openUrl(activity, refundInfo.getUrl(), "");
        }
    }
}
