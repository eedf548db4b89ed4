/*
 * Returns the tapped city to the caller: its code and name go into the result intent under
 * city_code and city_name. The result is set to RESULT_OK and the list activity then finishes.
 */
package app.traffic;

import android.app.Activity;
import android.content.Intent;

import app.traffic.adapter.CityListAdapter;
import com.dratetia.rentaria.activity.traffic.TrafficCityListActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import app.traffic.model.CityInfo;

public final class CityPickResultHandler implements CityListAdapter.OnCityClickListener {

    public final TrafficCityListActivity host;

    public CityPickResultHandler(TrafficCityListActivity host) {
        this.host = host;
    }

    @Override
    public void onCityClicked(@NotNull CityInfo c) {
        Intrinsics.checkParameterIsNotNull(c, "c");
        Intent intent = new Intent();
        intent.putExtra("city_code", c.getCityCode());
        intent.putExtra("city_name", c.getCityName());
        host.setResult(Activity.RESULT_OK, intent);
        host.finish();
    }
}
