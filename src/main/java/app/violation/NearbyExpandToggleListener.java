package app.violation;

import android.view.View;

import com.dratetia.rentaria.activity.violation.NearbyViolationsActivity;

public final class NearbyExpandToggleListener implements View.OnClickListener {
    public final NearbyViolationsActivity activity;

    @Override
    public final void onClick(View it) {
        // Toggles between collapsed (4) and expanded (3). In any other state, such as dragging or
        // settling, a click does nothing.
        if (this.activity.getBottomBehavior().getState() == 4) {
            this.activity.getBottomBehavior().setState(3);
        } else if (this.activity.getBottomBehavior().getState() == 3) {
            this.activity.getBottomBehavior().setState(4);
        }
    }

    public NearbyExpandToggleListener(NearbyViolationsActivity activity) {
        this.activity = activity;
    }
}
