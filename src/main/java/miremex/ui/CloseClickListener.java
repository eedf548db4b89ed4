/*
 * Click handler that asks the host VerificationCodeDialog's listener to close, and does nothing
 * while that listener is null.
 */
package miremex.ui;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final VerificationCodeDialog host;

    public CloseClickListener(VerificationCodeDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (host.listener != null) {
            host.listener.onClose();
        }
    }
}
