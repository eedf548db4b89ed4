/*
 * Toggles the activity's bottom sheet between collapsed and expanded when the bound view is
 * clicked. It reads the state through getBottomBehavior on each click rather than caching it, so
 * it always acts on the sheet's current state.
 */
package app.violation;

import android.view.View;

import com.dratetia.rentaria.activity.violation.NearbyViolationsActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class NearbyExpandToggleListener implements View.OnClickListener {
    public final NearbyViolationsActivity activity;

    @Override
    public final void onClick(View it) {
        // Toggles between collapsed and expanded. In any other state, such as dragging or
        // settling, a click does nothing.
        if (this.activity.getBottomBehavior().getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            this.activity.getBottomBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        } else if (this.activity.getBottomBehavior().getState() == BottomSheetBehavior.STATE_EXPANDED) {
            this.activity.getBottomBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    public NearbyExpandToggleListener(NearbyViolationsActivity activity) {
        this.activity = activity;
    }
}
