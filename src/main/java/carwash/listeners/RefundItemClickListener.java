/*
 * Click listener for one refund row on the car wash order detail screen. It opens that row's
 * refund url through the app client service from the courier router, and does nothing when that
 * service is absent.
 */
package carwash.listeners;

import android.view.View;

import com.dratetia.module.carservice.ui.activity.carwash.CarWashOrderDetailActivity;
import com.dratetia.support.courier.AppCourierClient;

import app.carservice.model.RefundInfo;
import app.router.CourierRouter;

/** 洗车订单详情页-退款信息点击 */
public class RefundItemClickListener implements View.OnClickListener {

    public final CarWashOrderDetailActivity activity;
    public final RefundInfo refundInfo;

    public RefundItemClickListener(CarWashOrderDetailActivity activity, RefundInfo refundInfo) {
        this.activity = activity;
        this.refundInfo = refundInfo;
    }

    @Override
    public void onClick(View v) {
        AppCourierClient client = CourierRouter.instance.getService(AppCourierClient.class);
        if (client != null) {
            client.openUrl(activity, refundInfo.getUrl(), "");
        }
    }
}
