/*
 * Runnable that loads one city's list from the PayViewModel cache and posts it to LiveData as an
 * ItemList. It posts nothing when the entry is missing or its list is null or empty, so observers
 * keep their current value. It reads the entry that CityListCallback writes after a successful
 * fetch.
 */
package app.pay.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.model.CLBCCityResultModel;
import app.model.CLBCCitySelectModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.ui.multitype.ItemList;
import app.util.AppUtils;

public final class CityCacheLoader implements Runnable {
    public final PayViewModel cache;
    public final int cityId;
    public final MutableLiveData liveData;

    public CityCacheLoader(PayViewModel payViewModel, int i, MutableLiveData mutableLiveData) {
        this.cache = payViewModel;
        this.cityId = i;
        this.liveData = mutableLiveData;
    }

    @Override
    public final void run() {
        Collection cityList;
        // The key is built from the city_cache_ prefix and cityId, so each city has its own cache
        // entry.
        CLBCCityResultModel cached = PayViewModel.getCache(this.cache).readObject(AppUtils.newBuilderFromString("city_cache_").append(this.cityId).toString(), CLBCCityResultModel.class);
        if (cached != null) {
            cityList = cached.getCityList();
        } else {
            cityList = null;
        }
        // The test is true only when the list is non-null and non-empty.
        if ((cityList == null || cityList.isEmpty() ? 1 : 0) == 0) {
            ArrayList list = new ItemList();
            Intrinsics.checkNotNull(cached);
            List<CLBCCitySelectModel> cities = cached.getCityList();
            Intrinsics.checkNotNull(cities);
            list.addAll(cities);
            // Uses postValue rather than setValue, so run() may execute on a background thread.
            this.liveData.postValue(list);
        }
    }
}
