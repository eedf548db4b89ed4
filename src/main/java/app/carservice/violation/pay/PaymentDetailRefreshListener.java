/*
 * Handles the refresh button of the network-error dialog. It logs the event, shows the activity's
 * progress dialog and asks the activity to load the order detail again.
 */
package app.carservice.violation.pay;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import app.common.util.AppUtils;
import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderDetailActivity;

/**
 * 网络异常，点击刷新
 */
public class PaymentDetailRefreshListener implements DialogInterface.OnClickListener {

    public PaymentDetailRefreshListener(PaymentOrderDetailActivity activity) {
        this.activity = activity;
    }

    public final PaymentOrderDetailActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.logEvent(activity, "580_daijiao_network_anomaly", "刷新");

        // The progress dialog is created once and reused on later refreshes, with its message set
        // again each time.
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity);
        }
        activity.progressDialog.setMessage("正在加载订单支付信息");
        activity.progressDialog.show();

        activity.loadOrderDetail();
    }
}
