/*
 * Handles toolbar menu taps on the telephone top-up screen. Item id 1 leads to the order list. A
 * logged-out user gets a prompt toast and is routed to the login target of the main module
 * instead. A logged-in user has the order-list URL opened through the courier client.
 */
package app.telephone.topup;

import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.ui.activity.telephone_top_up.TelephoneTopUpActivity;
import com.dratetia.support.courier.AppCourierClient;

import app.account.LoginChecker;
import app.router.CourierRouter;
import app.router.RouteRequest;

public class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {

    public final TelephoneTopUpActivity activity;

    public MenuItemClickListener(TelephoneTopUpActivity activity) {
        this.activity = activity;
    }

    @Override public boolean onMenuItemClick(MenuItem item) {
        // Any item id other than 1 does nothing.
        if (item.getItemId() == 1) {
            if (!LoginChecker.isLoggedIn(activity)) {
                Toast.makeText(activity, R.string.clcs_login_prompt_message,
                        Toast.LENGTH_SHORT).show();
                RouteRequest.Builder builder = new RouteRequest.Builder();
                builder.module = "main";
                builder.target = "login";
                CourierRouter.instance.open(activity, builder.build());
                // Returning here skips the order-list step, so after login the user must tap
                // again.
                return true;
            }
            AppCourierClient client = CourierRouter.instance.getService(AppCourierClient.class);
            if (client != null) {
                client.openUrl(activity, "autopaiwz://order/list/open", "");
            }
        }
        // Every tap is reported as consumed, including taps on ids other than 1.
        return true;
    }
}
