/*
 * Negative-button handler for CommonDialog: dismisses first, then runs the dialog's
 * negativeListener, read at click time, if set.
 */
package app.ui.dialog2;

import android.view.View;

public final class NegativeClickListener implements View.OnClickListener {

    public final CommonDialog dialog;

    public NegativeClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        if (dialog.negativeListener != null) {
            dialog.negativeListener.onClick(v);
        }
    }
}
