/*
 * Observes the pay-check result: success starts payment, and failure shows the order-expired
 * dialog with the exception's message.
 */
package app.order.submit;

import androidx.lifecycle.Observer;

import cn.branonex.clbussinesscommon.ui.order.MireMexOrderActivity;

import app.core.Result;

public final class PayResultObserver implements Observer {
    public final MireMexOrderActivity activity;

    public PayResultObserver(MireMexOrderActivity mireMexOrderActivity) {
        this.activity = mireMexOrderActivity;
    }

    @Override
    public void onChanged(Object obj) {
        Result result = (Result) obj;
        if (result.isSuccess()) {
            MireMexOrderActivity.startPayment(this.activity);
        } else {
            MireMexOrderActivity mireMexOrderActivity = this.activity;
            Throwable exception = result.getException();
            // A failure without an exception passes null, the same argument OrderInfoObserver uses
            // when time has already run out.
            String message = exception != null ? exception.getMessage() : null;
            int zero = MireMexOrderActivity.ZERO;
            mireMexOrderActivity.showOrderExpiredDialog(message);
        }
    }
}
