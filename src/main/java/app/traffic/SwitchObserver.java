/*
 * Applies each Boolean emission to the settings screen, and every emission re-enables
 * switchContainer. On true, the switch check state and the city row's visibility follow
 * pendingOpen, and the city name is shown only when pendingOpen is set. On false, nothing else
 * changes.
 */
package app.traffic;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.dratetia.rentaria.activity.traffic.TrafficSettingActivity;
import com.dratetia.libraries.clui.text.CLSwitch;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchObserver implements Observer<Boolean> {
    public final TrafficSettingActivity activity;


    @Override
    public void onChanged(Boolean t) {
        Boolean open = (Boolean) t;
        this.activity.switchContainer.setEnabled(true);
        // A null emission throws here, after the container has already been re-enabled.
        Intrinsics.checkNotNullExpressionValue(open, "it");
        if (open.booleanValue()) {
            boolean it = this.activity.pendingOpen;
            CLSwitch trafficSwitch = this.activity.trafficSwitch;
            if (trafficSwitch == null) {
                Intrinsics.throwUninitializedPropertyAccessException("trafficSwitch");
            }

            trafficSwitch.setChecked(it);
            TrafficSettingActivity.setCityContainerVisible(this.activity, this.activity.pendingOpen);
            if (this.activity.pendingOpen) {
                TextView cityNameView = this.activity.cityNameView;
                String name = this.activity.cityName;
                String empty = "";
                // A null city name is shown as an empty string.
                if (name == null) {
                    name = empty;
                }

                cityNameView.setText(name);
            }


        }
    }


    public SwitchObserver(TrafficSettingActivity activity) {
        this.activity = activity;
    }

}
