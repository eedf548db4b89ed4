/*
 * Click handler for the dialog's refresh text; it forwards the clicked view to the dialog's
 * PayWebListener when one is set.
 */
package miremex.ui;

import android.view.View;

import app.pay.callback.PayWebListener;

public class CaptchaRefreshListener implements View.OnClickListener {
    public final VerificationCodeDialog dialog;

    public CaptchaRefreshListener(VerificationCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PayWebListener listener = dialog.listener;
        if (listener != null) {
            listener.attachView(v);
        }
        // Clearing countingDown lets the next startCountdown call start a fresh timer; this click
        // does not start one itself.
        dialog.countingDown = false;
    }
}
