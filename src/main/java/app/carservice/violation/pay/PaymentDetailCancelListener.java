/*
 * Handles the cancel button of the network-error dialog on the payment detail screen by logging an
 * analytics event only; it does not reload, close or change the screen.
 */
package app.carservice.violation.pay;

import android.content.DialogInterface;

import app.common.util.AppUtils;
import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderDetailActivity;

/**
 * 网络异常，取消
 */
public class PaymentDetailCancelListener implements DialogInterface.OnClickListener {

    public PaymentDetailCancelListener(PaymentOrderDetailActivity activity) {
        this.activity = activity;
    }

    public final PaymentOrderDetailActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.logEvent(activity, "580_daijiao_network_anomaly", "取消");

    }
}
