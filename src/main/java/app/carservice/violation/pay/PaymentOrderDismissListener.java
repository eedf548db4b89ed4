/*
 * Closes the payment order screen when the dialog button it is attached to is pressed. The dialog
 * and the button index are not used.
 */
package app.carservice.violation.pay;

import android.content.DialogInterface;

import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderActivity;

public final class PaymentOrderDismissListener implements DialogInterface.OnClickListener {
    private final PaymentOrderActivity activity;

    public PaymentOrderDismissListener(PaymentOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
