/*
 * Positive-button handler for CommonDialog: dismisses first, then runs the dialog's
 * positiveListener, read at click time, if set.
 */
package app.ui.dialog2;

import android.view.View;

public final class PositiveClickListener implements View.OnClickListener {

    public final CommonDialog dialog;

    public PositiveClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        if (dialog.positiveListener != null) {
            dialog.positiveListener.onClick(v);
        }
    }
}
