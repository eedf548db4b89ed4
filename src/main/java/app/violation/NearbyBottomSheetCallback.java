/*
 * Reacts to the nearby-violations bottom sheet changing state by toggling the activity's
 * back-press callback and swapping the list header icon. onSlide does nothing, so only state
 * changes are handled, not the sliding in between.
 */
package app.violation;

import android.view.View;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.activity.violation.NearbyViolationsActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.jetbrains.annotations.NotNull;

public final class NearbyBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final NearbyViolationsActivity activity;

    @Override
    public void onStateChanged(@NotNull View bottomSheet, int newState) {
        // The back callback is enabled in every state except collapsed, including dragging,
        // settling and expanded.
        this.activity.getBackPressedCallback().setEnabled((newState != BottomSheetBehavior.STATE_COLLAPSED));
        switch (newState) {
            // Other states, such as dragging or settling, leave the header icon unchanged.
            case BottomSheetBehavior.STATE_EXPANDED:
                // The icon names the next action: collapse while expanded, expand while collapsed.
                this.activity.getViolationListHeader().setImageResource(R.drawable.nearby_violation_list_header_collapese);
                break;
            case BottomSheetBehavior.STATE_COLLAPSED:
                this.activity.getViolationListHeader().setImageResource(R.drawable.nearby_violation_list_header_expand);
                break;
        }
    }

    @Override
    public void onSlide(@NotNull View bottomSheet, float slideOffset) {
    }

    public NearbyBottomSheetCallback(NearbyViolationsActivity activity) {
        super();
        this.activity = activity;
    }
}
