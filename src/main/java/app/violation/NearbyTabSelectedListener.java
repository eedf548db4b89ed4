/*
 * Switches the nearby-violation query type when a tab is selected and re-runs the query around the
 * map's current centre. Tab 0 selects "near" and tab 1 "near_stop"; any other position keeps the
 * previous type. Unselect and reselect do nothing, so tapping the current tab does not re-query.
 */
package app.violation;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.dratetia.rentaria.activity.violation.NearbyViolationsActivity;
import com.dratetia.libraries.clui.tab.CLTabLayout;

import org.jetbrains.annotations.NotNull;

public final class NearbyTabSelectedListener implements CLTabLayout.OnTabSelectedListener {
    public final NearbyViolationsActivity activity;

    @Override
    public void onTabSelected(@NotNull CLTabLayout.Tab tab) {
        switch (tab.getPosition()) {
            case 0:
                activity.violationType = "near";
                break;
            case 1:
                activity.violationType = "near_stop";
                break;
        }
        // Re-query around the current map centre
        AMap map = this.activity.getMapView().getMap();
        CameraPosition cameraPosition = map.getCameraPosition();
        LatLng target;
        // Without a camera position there is no target, so neither currentCenter nor the query is
        // touched, though the type change above still stands.
        if (cameraPosition != null) {
            target = cameraPosition.target;
        } else {
            target = null;
        }
        if (target != null) {
            this.activity.currentCenter = target;
            NearbyViolationsActivity.requestViolations(this.activity);
        }
    }

    @Override
    public void onTabUnselected(@NotNull CLTabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(@NotNull CLTabLayout.Tab tab) {
    }

    public NearbyTabSelectedListener(NearbyViolationsActivity activity) {
        this.activity = activity;
    }
}
