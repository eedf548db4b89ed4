/*
 * When clicked, starts a picker built from the fill-in ticket activity with a scale option of
 * ratio 1, then closes that activity's fill dialog.
 */
package app.carservice.violation.pay;

import android.view.View;

import com.dratetia.module.carservice.ui.activity.violation_pay.CarServiceFillInTicketActivity;
import calravik.picker.CalraVikOptions;
import calravik.picker.ScaleOptions;

import java.util.Objects;

public final class FillInTicketCancelListener implements View.OnClickListener {
    public final CarServiceFillInTicketActivity activity;

    public FillInTicketCancelListener(CarServiceFillInTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CarServiceFillInTicketActivity activity = this.activity;
        // Throws NullPointerException at once if the listener was built without an activity,
        // before any builder is made.
        Objects.requireNonNull(activity);
        ScaleOptions.ScaleOptionsBuilder builder = new CalraVikOptions.CalraVikOptionsBuilder(activity).scale();
        builder.ratio = 1;
        builder.build().start();
        activity.fillDialog.dismiss();
    }
}
