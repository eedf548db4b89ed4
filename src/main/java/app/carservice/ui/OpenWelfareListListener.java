/*
 * Click handler for the confirm buttons of the coupon dialogs. It logs a click event and opens the
 * fixed welfare list URI through AppCourierClient.
 */
package app.carservice.ui;

import android.app.Activity;
import android.view.View;

import com.dratetia.support.courier.AppCourierClient;

import app.common.util.AppUtils;
import app.router.CourierRouter;

public final class OpenWelfareListListener implements View.OnClickListener {
    public final Activity activity;

    public OpenWelfareListListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppCourierClient courierClient = CourierRouter.instance.getService(AppCourierClient.class);
        // If CourierRouter returns no service, the click does nothing, not even the event log.
        if (courierClient != null) {
            AppUtils.logEvent(activity, "612_youhuiquan", "点击查看");
            courierClient.openUrl(activity, "autopaiwz://welfare/list", null);
        }
    }
}
