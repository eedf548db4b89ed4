package app.carservice.ui;

import android.content.Context;

import app.carservice.model.DataListResponse;

/** Cache of the cities served online (ChezhuApi region/onlineCityList). */
public class RegionOnlineCityListCache extends CityListCache {

    public RegionOnlineCityListCache(Context context) {
        super(context, "carservice/region_online_city_list.json");
    }

    @Override
    public Class<?> getDataClass() {
        return DataListResponse.class;
    }
}
