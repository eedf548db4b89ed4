/*
 * Closes the custom dialog it was built with when that dialog's button is clicked; the order
 * status dialog uses it as its confirm listener.
 */
package app.carservice.violation.pay;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import app.carservice.checkout.ui.CustomDialogFragment;
import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderDetailActivity;

public final class ConfirmDialogDismissListener implements DialogInterface.OnClickListener {
    public final CustomDialogFragment dialog;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        DialogFragment dialog = this.dialog;
        int defaultFlag = PaymentOrderDetailActivity.DEFAULT_FLAG;
        // The state-loss variant lets the dismiss go ahead after the host activity has saved its
        // state, where a plain dismiss would throw.
        dialog.dismissAllowingStateLoss();
    }

    public ConfirmDialogDismissListener(CustomDialogFragment dialog) {
        this.dialog = dialog;
    }
}
