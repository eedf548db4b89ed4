/*
 * When the menu item is clicked, opens a fixed URL through the fill-in activity's courier client.
 */
package app.carservice.violation.pay;

import android.view.MenuItem;

import com.dratetia.module.carservice.ui.activity.violation_pay.CarServiceFillInTicketActivity;
import com.dratetia.support.courier.AppCourierClient;

public final class OpenUrlMenuListener implements MenuItem.OnMenuItemClickListener {
    public final CarServiceFillInTicketActivity activity;

    public OpenUrlMenuListener(CarServiceFillInTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        CarServiceFillInTicketActivity activity = this.activity;
        AppCourierClient client = activity.courierClient;
        // While the activity's courier client is null no URL is opened, but the click still counts
        // as handled.
        if (client != null) {
            client.openUrl(activity, "https://short.example/url/j8iNMB", "");
        }
        // Returning true consumes the click, so no other menu handling runs for it.
        return true;
    }
}
