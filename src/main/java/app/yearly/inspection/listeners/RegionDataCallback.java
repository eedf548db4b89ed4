package app.yearly.inspection.listeners;

import com.dratetia.module.carservice.ui.activity.yearly_inspection.SelectRegionActivity;

import app.carservice.model.DataListResponse;
import app.carservice.ui.CityListCache;

public class RegionDataCallback implements CityListCache.CacheCallback {
    public final SelectRegionActivity activity;
    public RegionDataCallback(SelectRegionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        // A result that is not a DataListResponse throws ClassCastException here.
        DataListResponse response = (DataListResponse) object;
        SelectRegionActivity.loadProvinces(activity, response);
    }

    @Override
    public void onFailure(Throwable ex) {
        SelectRegionActivity.loadProvinces(activity, null);
    }
}
