/*
 * Handles a click by launching a camera pick request built from the fill-in activity, with the
 * builder's mode set to 1, and then dismisses the activity's dialog.
 */
package app.carservice.violation.pay;

import android.view.View;

import com.dratetia.module.carservice.ui.activity.violation_pay.CarServiceFillInTicketActivity;
import com.dratetia.support.calravik.CLPMCameraOptions;

import calravik.picker.CalraVikOptions.CalraVikOptionsBuilder;

public final class CameraPickClickListener implements View.OnClickListener {
    public final CarServiceFillInTicketActivity activity;

    public CameraPickClickListener(CarServiceFillInTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CLPMCameraOptions.Builder builder = new CalraVikOptionsBuilder(activity).camera();
        // The mode is set on the builder before build(), so the built request carries it.
        builder.mode = 1;
        builder.build().toRequest().launch();
        activity.dialog.dismiss();
    }
}
