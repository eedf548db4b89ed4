/*
 * Retrofit callback for inspection info that forwards the raw ApiResponse into LiveData without
 * checking its content. Observers get null on a network failure, a null Response or a null body,
 * so null stands for every unsuccessful case.
 */
package app.repo.detail;

import androidx.lifecycle.MutableLiveData;

import app.net.model.ApiResponse;
import app.carservice.model.InspectionInfo;

import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DetailCallback implements Callback<ApiResponse<InspectionInfo>> {

    public DetailCallback(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    public final MutableLiveData liveData;

    @Override
    public void onResponse(@Nullable Call<ApiResponse<InspectionInfo>> call, @Nullable Response<ApiResponse<InspectionInfo>> response) {
        ApiResponse<InspectionInfo> resp;
        if (response != null) {
            resp = response.body();
        } else {
            resp = null;
        }
        liveData.setValue(resp);
    }

    @Override
    public void onFailure(@Nullable Call<ApiResponse<InspectionInfo>> call, @Nullable Throwable t) {
        // The throwable is dropped; only the null value reaches observers.
        liveData.setValue(null);
    }
}
