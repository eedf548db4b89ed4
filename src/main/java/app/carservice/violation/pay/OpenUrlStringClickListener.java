/*
 * On click, opens the URL given at construction through the app courier client.
 */
package app.carservice.violation.pay;

import android.text.TextUtils;
import android.view.View;

import com.dratetia.module.carservice.ui.activity.violation_pay.TicketPaymentDetailActivity;
import com.dratetia.support.courier.AppCourierClient;

import app.router.CourierRouter;

public final class OpenUrlStringClickListener implements View.OnClickListener {
    public final TicketPaymentDetailActivity activity;

    public final String url;

    public OpenUrlStringClickListener(TicketPaymentDetailActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        AppCourierClient client = CourierRouter.instance.getService(AppCourierClient.class);
        // The click is ignored when no client service is registered, or when the URL is null or
        // empty, since TextUtils.isEmpty covers both.
        if (client != null && !TextUtils.isEmpty(url)) {
            client.openUrl(activity, url, "");
        }
    }
}
