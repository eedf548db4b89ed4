/*
 * Passes a click on the bound view to the violation list activity's onBackPressed, so it acts the
 * same as the system back action.
 */
package app.violation;

import android.view.View;

import com.dratetia.rentaria.activity.violation.ViolationListActivity;

public final class ViolationListBackClickListener implements View.OnClickListener {
    public final ViolationListActivity activity;

    public ViolationListBackClickListener(ViolationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
