/*
 * Copies each emitted city list into the activity's cities list, then into the city adapter's
 * items, and redraws the list. A null emission leaves both lists empty.
 */
package app.traffic;

import androidx.lifecycle.Observer;

import app.traffic.adapter.CityListAdapter;

import com.dratetia.rentaria.activity.traffic.TrafficCityListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.traffic.model.CityInfo;

public final class CityListObserver implements Observer<List<CityInfo>> {
    public final TrafficCityListActivity activity;


    @Override
    public void onChanged(List<CityInfo> cities) {
        activity.cities.clear();

        if (cities != null) {
            activity.cities.addAll(cities);
        }
        CityListAdapter adapter = activity.getCityAdapter();
        ArrayList<CityInfo> cityList = activity.cities;
        // A missing adapter throws NullPointerException here rather than leaving the list stale.
        Objects.requireNonNull(adapter);
        if (cityList != null) {
            adapter.items.clear();
            adapter.items.addAll(cityList);
            adapter.notifyDataSetChanged();
        }
    }

    public CityListObserver(TrafficCityListActivity activity) {
        this.activity = activity;
    }
}
