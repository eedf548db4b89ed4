/*
 * Toolbar menu click listener for the vehicle inspection start screen that opens the order list
 * route through the app client service from the courier router.
 */
package inspection.listeners;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.dratetia.module.carservice.ui.activity.new_yearly_inspection.CLCSInspectionStartActivity;
import com.dratetia.support.courier.AppCourierClient;

import app.router.CourierRouter;

/**
 * 车辆年检 Activity 菜单点击, 打开订单列表
 */
public final class InspectionMenuItemListener implements Toolbar.OnMenuItemClickListener {

    public final CLCSInspectionStartActivity activity;

    public InspectionMenuItemListener(CLCSInspectionStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        AppCourierClient courierClient = CourierRouter.instance.getService(AppCourierClient.class);
        if (courierClient != null) {
            courierClient.openUrl(activity, "autopaiwz://order/list/open", "");
        }
        // Returning false leaves the click unconsumed; with no registered client service nothing
        // opens.
        return false;
    }
}
