/*
 * Dialog button handler for the payment order detail screen that closes the activity and logs the
 * confirm-return click.
 */
package app.carservice.violation.pay;

import android.content.DialogInterface;

import app.common.util.AppUtils;

import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderDetailActivity;

public final class PaymentDetailDialogListener implements DialogInterface.OnClickListener {

    public final PaymentOrderDetailActivity activity;

    public PaymentDetailDialogListener(PaymentOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PaymentOrderDetailActivity detailActivity = activity;
        // finish() only schedules the close, so the activity is still usable as the context for
        // the log call that follows.
        detailActivity.finish();
        AppUtils.logEvent(detailActivity, "690_daijiaobuchong", "违章代缴_订单详情页_需补充信息_点击返回弹框曝光_确认返回点击");
    }
}
