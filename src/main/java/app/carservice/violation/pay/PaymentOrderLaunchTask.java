package app.carservice.violation.pay;

import android.app.ProgressDialog;

import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderActivity;
import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderDetailActivity;

public final class PaymentOrderLaunchTask implements Runnable {
    public final PaymentOrderActivity.PayResultCallback parentTask;
    public final ProgressDialog progressDialog;

    public PaymentOrderLaunchTask(PaymentOrderActivity.PayResultCallback parentTask, ProgressDialog progressDialog) {
        this.parentTask = parentTask;
        this.progressDialog = progressDialog;
    }

    /**
     * Acts only when outer.isFinishingOrDestroyed() is false. It closes the progress dialog and opens the detail
     * tagged "fromPaymentOrder". It then finishes the payment screen so back does not return to
     * it.
     */
    @Override
    public final void run() {
        if (!parentTask.outer.isFinishingOrDestroyed()) {
            progressDialog.dismiss();
            PaymentOrderDetailActivity.launch(parentTask.outer, parentTask.outer.orderNumber, parentTask.outer.carNumber, "fromPaymentOrder");
            parentTask.outer.finish();
        }
    }
}
