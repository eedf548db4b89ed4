/*
 * Click handler that sends a view click to the fill-in-ticket activity's onBackPressed, so the
 * clicked view behaves like the system back key.
 */
package app.carservice.violation.pay;

import android.view.View;

import com.dratetia.module.carservice.ui.activity.violation_pay.CarServiceFillInTicketActivity;

public final class BackPressClickListener implements View.OnClickListener {
    public final CarServiceFillInTicketActivity activity;

    public BackPressClickListener(CarServiceFillInTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
