package app.traffic;

import androidx.lifecycle.Observer;

import com.dratetia.rentaria.activity.traffic.TrafficSettingActivity;
import com.dratetia.libraries.clui.text.CLSwitch;

import kotlin.jvm.internal.Intrinsics;

import app.traffic.model.CityInfo;

public final class SettingCityObserver implements Observer<CityInfo> {
    public final TrafficSettingActivity activity;


    /**
     * Null info is ignored. Code and name are stored even when blank, but the switch is checked,
     * the name shown and the city row made visible only when both are non-null and kotlin.text.StringsKt.k is
     * false for each.
     */
    @Override
    public void onChanged(CityInfo t) {
        CityInfo cityInfo = (CityInfo) t;
        if (cityInfo != null) {
            this.activity.cityCode = cityInfo.getCityCode();
            this.activity.cityName = cityInfo.getCityName();
            String code = this.activity.cityCode;
            if (code != null && !kotlin.text.StringsKt.isBlank(code)) {
                String name = this.activity.cityName;
                if (name != null && !kotlin.text.StringsKt.isBlank(name)) {
                    CLSwitch trafficSwitch = this.activity.trafficSwitch;
                    if (trafficSwitch == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("trafficSwitch");
                    }

                    trafficSwitch.setChecked(true);
                    this.activity.cityNameView.setText(this.activity.cityName);
                    TrafficSettingActivity.setCityContainerVisible(this.activity, true);
                }
            }
        }
    }

    public SettingCityObserver(TrafficSettingActivity activity) {
        this.activity = activity;
    }

}
