package app.carservice.ui;

import android.content.Context;

import app.carservice.model.DataListResponse;

/** Cache of the full region list (ChezhuApi region/alllist). */
public class RegionAllListCache extends CityListCache {

    public RegionAllListCache(Context context) {
        super(context, "carservice/region_all_list.json");
    }

    @Override
    public Class<?> getDataClass() {
        return DataListResponse.class;
    }
}
