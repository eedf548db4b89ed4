/*
 * Logs an analytics event when a button of the order-detail dialog is clicked. The button index is
 * ignored, so any button triggers the same event.
 */
package app.carservice.violation.pay;

import android.content.DialogInterface;

import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderDetailActivity;

import java.util.Objects;

import app.common.util.AppUtils;

public final class PaymentOrderDetailDialogListener implements DialogInterface.OnClickListener {
    public final PaymentOrderDetailActivity activity;
    public PaymentOrderDetailDialogListener(PaymentOrderDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PaymentOrderDetailActivity detailActivity = this.activity;
        // A null activity throws NullPointerException before the event is logged, since the
        // activity also serves as the logging context.
        Objects.requireNonNull(detailActivity);
        AppUtils.logEvent(detailActivity, "690_daijiaobuchong", "\u8fdd\u7ae0\u4ee3\u7f34_\u8ba2\u5355\u8be6\u60c5\u9875_\u9700\u8865\u5145\u4fe1\u606f_\u70b9\u51fb\u8fd4\u56de\u5f39\u6846\u66dd\u5149_\u7ee7\u7eed\u8865\u5145\u70b9\u51fb");
    }
}
