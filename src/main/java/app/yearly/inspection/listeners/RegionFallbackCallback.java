package app.yearly.inspection.listeners;

import com.dratetia.module.carservice.ui.activity.yearly_inspection.SelectRegionActivity;

import app.carservice.model.DataListResponse;
import app.carservice.ui.CityListCache;

public class RegionFallbackCallback implements CityListCache.CacheCallback {
    public final SelectRegionActivity activity;
    public RegionFallbackCallback(SelectRegionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        // A result of any other type throws ClassCastException here.
        DataListResponse response = (DataListResponse) object;
        SelectRegionActivity.loadCities(activity, response);
    }

    @Override
    public void onFailure(Throwable ex) {
        SelectRegionActivity.loadCities(activity, null);
    }
}
