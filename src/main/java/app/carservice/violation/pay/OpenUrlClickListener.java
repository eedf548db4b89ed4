/*
 * On click, opens the refund info's URL through the app courier client, with an empty third
 * argument. If no client service is registered, the click does nothing.
 */
package app.carservice.violation.pay;

import android.view.View;

import com.dratetia.module.carservice.ui.activity.violation_pay.TicketPaymentDetailActivity;
import com.dratetia.support.courier.AppCourierClient;

import app.carservice.model.RefundInfo;
import app.router.CourierRouter;

public final class OpenUrlClickListener implements View.OnClickListener {
    public final TicketPaymentDetailActivity activity;

    public final RefundInfo refundInfo;

    public OpenUrlClickListener(TicketPaymentDetailActivity activity, RefundInfo refundInfo) {
        this.activity = activity;
        this.refundInfo = refundInfo;
    }

    @Override
    public final void onClick(View v) {
        AppCourierClient service = CourierRouter.instance.getService(AppCourierClient.class);
        if (service != null) {
            // Unlike OpenUrlStringClickListener, this passes the URL without an emptiness check.
            service.openUrl(activity, refundInfo.getUrl(), "");
        }
    }
}
