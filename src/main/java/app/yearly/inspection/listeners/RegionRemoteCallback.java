package app.yearly.inspection.listeners;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dratetia.module.carservice.ui.activity.yearly_inspection.SelectRegionActivity;

import app.carservice.model.DataListResponse;
import app.carservice.ui.CommonAreaCacheWriter;
import app.carservice.ui.RegionOnlineCityListCache;
import app.carservice.checkout.ui.CustomProgressFragment;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegionRemoteCallback implements Callback<DataListResponse> {
    public final SelectRegionActivity activity;
    public final CustomProgressFragment loadingDialog;
    public final DataListResponse fallbackResponse;

    public RegionRemoteCallback(SelectRegionActivity activity, CustomProgressFragment loadingDialog, DataListResponse fallbackResponse) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.fallbackResponse = fallbackResponse;
    }


    @Override
    public void onResponse(Call<DataListResponse> call, Response<DataListResponse> response) {
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        loadingDialog.dismiss();
        DataListResponse resultResponse;
        if (response.body() != null && response.body().getCode() == 0 && response.body().getData() != null && !response.body().getData().isEmpty()) {
            resultResponse = response.body();
            RegionOnlineCityListCache citySource = activity.citySource;
            // Throws NullPointerException if citySource is null, before any cache write is queued
            // or the list is updated.
            Objects.requireNonNull(citySource);
            // Store the fresh data in the cache off the main thread
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new CommonAreaCacheWriter(citySource, resultResponse));
        } else {
            resultResponse = fallbackResponse;
        }
        // With no valid body and a null fallback, the list stays as it was and no message appears.
        if (resultResponse != null) {
            activity.currentItems = resultResponse.getData();
            // A valid body always has non-empty data, so this toast can only come from a fallback
            // whose data is null or empty.
            if (activity.currentItems == null || activity.currentItems.isEmpty()) {
                Toast.makeText(activity, "很遗憾，没有获取到省市信息，请重试", Toast.LENGTH_SHORT).show();
            } else {
                activity.adapter.updateItems(activity.currentItems);
            }
        }
    }

    @Override
    public void onFailure(Call<DataListResponse> call, Throwable t) {
        if (activity.isFinishingOrDestroyed()) return;
        // A network failure only dismisses the dialog. The fallback is not applied, so the list
        // keeps its current rows.
        loadingDialog.dismiss();
    }
}
