/*
 * Reacts to the balance check box of a PayWayDialog. When checked, it shows the should-pay row
 * with the dialog's total minus this listener's amount, to two decimals; when unchecked, it hides
 * that row.
 */
package miremex.ui;

import android.view.View;
import android.widget.CompoundButton;

import java.text.DecimalFormat;

public class BalanceCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final PayWayDialog dialog;
    public final String amount;

    public BalanceCheckListener(PayWayDialog payWayDialog , String amount) {
        this.dialog = payWayDialog;
        this.amount = amount;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            dialog.shouldPayLayout.setVisibility(View.VISIBLE);
            // Both strings must parse as doubles or a NumberFormatException is thrown; e.g. a
            // total of 30 and an amount of 12.5 give 17.5, shown as ¥ 17.50.
            double shouldPayTemp = Double.parseDouble(dialog.amount) - Double.parseDouble(amount);

            DecimalFormat df = new DecimalFormat("0.00");
            dialog.shouldPayText.setText(String.format("¥ %s", df.format(shouldPayTemp)));
        } else {
            dialog.shouldPayLayout.setVisibility(View.GONE);
        }
    }
}
