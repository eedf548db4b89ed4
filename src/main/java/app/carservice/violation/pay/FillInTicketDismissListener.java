/*
 * Dismisses the fill-in-ticket activity's dialog on click. The activity's dialog field must
 * already hold a dialog, or the click throws NullPointerException.
 */
package app.carservice.violation.pay;

import android.view.View;

import com.dratetia.module.carservice.ui.activity.violation_pay.CarServiceFillInTicketActivity;

public final class FillInTicketDismissListener implements View.OnClickListener {
    public final CarServiceFillInTicketActivity activity;
    public FillInTicketDismissListener(CarServiceFillInTicketActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.dialog.dismiss();
    }
}
