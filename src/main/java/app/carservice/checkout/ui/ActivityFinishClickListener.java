/*
 * Click handler that finishes the Activity behind a TicketDialog; the cast throws
 * ClassCastException unless the dialog was built with an Activity context.
 */
package app.carservice.checkout.ui;

import android.app.Activity;
import android.view.View;

public final class ActivityFinishClickListener implements View.OnClickListener {

    public final TicketDialog dialog;

    public ActivityFinishClickListener(TicketDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        Activity activity = (Activity) dialog.context;
        activity.finish();
    }
}
