/*
 * Opens the refund info's URL from the telephone top-up detail page when a view is clicked, going
 * through the courier service the router resolves.
 */
package app.telephone.topup;

import android.view.View;

import com.dratetia.module.carservice.ui.activity.telephone_top_up.TelephoneTopUpDetailActivity;
import com.dratetia.support.courier.AppCourierClient;

import app.carservice.model.RefundInfo;
import app.router.CourierRouter;

public class OpenUrlClickListener implements View.OnClickListener {

    public final TelephoneTopUpDetailActivity activity;
    public final RefundInfo info;

    public OpenUrlClickListener(TelephoneTopUpDetailActivity activity, RefundInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        AppCourierClient client = CourierRouter.instance.getService(AppCourierClient.class);
        // Without a registered courier service, the click does nothing.
        if (client == null) {
            return;
        }
        // The activity is the context for opening the URL, and the third argument is passed as an
        // empty string.
        client.openUrl(activity, info.getUrl(), "");
    }
}
