/*
 * Handles toolbar menu clicks on the car wash order detail screen by getting the app client
 * service from the courier router and opening the order list route through it.
 */
package carwash.listeners;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.dratetia.module.carservice.ui.activity.carwash.CarWashOrderDetailActivity;
import com.dratetia.support.courier.AppCourierClient;

import app.router.CourierRouter;

/** 洗车订单详情页面-菜单点击事件, 打开订单列表 */
public class CarWashMenuItemListener implements Toolbar.OnMenuItemClickListener {

    public final CarWashOrderDetailActivity activity;

    public CarWashMenuItemListener(CarWashOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        AppCourierClient client = CourierRouter.instance.getService(AppCourierClient.class);
        if (client != null) {
            client.openUrl(activity, "autopaiwz://order/list/open", "");
        }
        // Returns false, so the click is not reported as consumed; when no client service is
        // registered the click does nothing.
        return false;
    }
}
