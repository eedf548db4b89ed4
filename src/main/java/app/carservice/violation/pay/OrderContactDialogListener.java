/*
 * On click, shows a two-item list dialog built from the given labels. Choosing the first opens the
 * order's customer-service link and choosing the second calls its phone number, both through
 * static methods on the detail activity, and the dialog is then dismissed.
 */
package app.carservice.violation.pay;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.model.CLBCCustomerServiceModel;
import com.dratetia.module.carservice.ui.activity.violation_pay.CLCSViolationOrderDetailActivity;

public final class OrderContactDialogListener implements View.OnClickListener {
    public final CLCSViolationOrderDetailActivity activity;
    public final String linkLabel;
    public final String phoneLabel;
    public final CLBCCustomerServiceModel order;

    public OrderContactDialogListener(CLCSViolationOrderDetailActivity activity, String linkLabel, String phoneLabel, CLBCCustomerServiceModel order) {
        this.activity = activity;
        this.linkLabel = linkLabel;
        this.phoneLabel = phoneLabel;
        this.order = order;
    }

    @Override
    public final void onClick(View v) {
        // The item order here fixes the meaning of which: index 0 is linkLabel and index 1 is
        // phoneLabel.
        new AlertDialog.Builder(activity).setItems(new String[]{linkLabel, phoneLabel}, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        CLCSViolationOrderDetailActivity.openCustomerService(activity, order.getLink());
                        break;
                    case 1:
                        CLCSViolationOrderDetailActivity.callPhone(activity, order.getPhone());
                        break;
                }
                // The dialog is dismissed for any index, including ones that neither case handles.
                dialog.dismiss();
            }
        }).show();
    }
}
