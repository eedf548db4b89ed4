/*
 * Retrofit callback for a city list request. On a response it first publishes the body's data, or
 * null, to LiveData. Then, when data exists, it caches the city list under a per-city key if the
 * list is non-empty, and the update time under a second per-city key if that text is non-empty. A
 * failure publishes null. CityCacheLoader reads back the city_cache_ entry.
 */
package app.pay.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.net.model.ApiResponse;
import app.model.CLBCCityResultModel;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

import app.util.AppUtils;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CityListCallback implements Callback<ApiResponse<CLBCCityResultModel>> {
    public final PayViewModel cache;
    public final MutableLiveData liveData;
    public final int cityId;

    @Override
    public void onResponse(@NotNull Call<ApiResponse<CLBCCityResultModel>> call, @NotNull Response<ApiResponse<CLBCCityResultModel>> response) {
        CLBCCityResultModel data;
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        MutableLiveData mutableLiveData = this.liveData;
        ApiResponse body = response.body();
        data = body != null ? (CLBCCityResultModel) body.getData() : null;
        // Published before any cache write and even when null, so observers learn at once that the
        // body had no data.
        mutableLiveData.setValue(data);
        ApiResponse<CLBCCityResultModel> bodyCheck = response.body();
        if (bodyCheck != null && (data = (CLBCCityResultModel) bodyCheck.getData()) != null) {
            Collection cityList = data.getCityList();
            int i = 0;
            // Skips the write for a null or empty list, so an empty answer never overwrites a city
            // list cached earlier.
            if ((cityList == null || cityList.isEmpty() ? 1 : 0) == 0) {
                PayViewModel.getCache(this.cache).writeObject(AppUtils.newBuilderFromString("city_cache_").append(this.cityId).toString(), data);
            }
            CharSequence updateTime = data.getUpdateTime();
            // Setting i to 1 for a null or zero-length update time skips the second cache write.
            if (updateTime == null || updateTime.length() == 0) {
                i = 1;
            }
            if (i == 0) {
                PayViewModel.getCache(this.cache).writeObject(AppUtils.newBuilderFromString("update_time_").append(this.cityId).toString(), data.getUpdateTime());
            }
        }
    }

    public CityListCallback(PayViewModel payViewModel, MutableLiveData mutableLiveData, int i) {
        this.cache = payViewModel;
        this.liveData = mutableLiveData;
        this.cityId = i;
    }

    @Override
    public void onFailure(@NotNull Call<ApiResponse<CLBCCityResultModel>> call, @NotNull Throwable th) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(th, "t");
        // On a network or parse failure, observers get null, the same as a response with no data,
        // and the cache is left unchanged.
        this.liveData.setValue((Object) null);
    }
}
