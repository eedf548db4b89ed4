/*
 * Handles toolbar menu clicks on the remote inspection screen. Item id 1 asks the router for the
 * app courier client and opens a fixed URL with it; every other id does nothing.
 */
package app.carservice.remoteinspection;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.dratetia.module.carservice.ui.activity.yearly_inspection.yearly_inspection_remote_take_car.CarServiceTakeCarRemoteInspectionActivity;
import com.dratetia.support.courier.AppCourierClient;

import app.router.CourierRouter;

public class ToolbarMenuClickListener implements Toolbar.OnMenuItemClickListener {
    public final CarServiceTakeCarRemoteInspectionActivity activity;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                AppCourierClient client = CourierRouter.instance.getService(AppCourierClient.class);
                // If the router has no courier client, the click is dropped silently.
                if (client != null) {
                    client.openUrl(activity, "autopaiwz://order/list/open", "");
                }
                break;
            default:
        }
        // Returns true for every item, even unhandled ones, so every menu click counts as
        // consumed.
        return true;
    }

    public ToolbarMenuClickListener(CarServiceTakeCarRemoteInspectionActivity activity) {
        this.activity = activity;
    }
}
