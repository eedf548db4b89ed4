/*
 * Click handler that calls onRetry on the host VerificationCodeDialog's listener, and does nothing
 * while that listener is null.
 */
package miremex.ui;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {
    public final VerificationCodeDialog host;

    public ConfirmClickListener(VerificationCodeDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (host.listener != null) {
            host.listener.onRetry();
        }
    }
}
