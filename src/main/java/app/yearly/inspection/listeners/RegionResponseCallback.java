package app.yearly.inspection.listeners;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dratetia.module.carservice.ui.activity.yearly_inspection.SelectRegionActivity;

import app.carservice.model.DataListResponse;
import app.carservice.ui.CommonAreaCacheWriter;
import app.carservice.ui.RegionAllListCache;
import app.carservice.checkout.ui.CustomProgressFragment;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegionResponseCallback implements Callback<DataListResponse> {
    public final CustomProgressFragment loadingDialog;
    public final DataListResponse fallbackResponse;
    public final SelectRegionActivity activity;
    public RegionResponseCallback(SelectRegionActivity activity, CustomProgressFragment loadingDialog, DataListResponse fallbackResponse) {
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
            RegionAllListCache provinceSource = activity.provinceSource;
            // Throws NullPointerException if provinceSource is null, so a missing cache stops the
            // update before the list changes.
            Objects.requireNonNull(provinceSource);
            // Store the fresh data in the cache off the main thread
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new CommonAreaCacheWriter(provinceSource, resultResponse));
        } else {
            resultResponse = fallbackResponse;
        }
        // If the body is rejected and no fallback was given, the adapter is not touched and no
        // toast is shown.
        if (resultResponse != null) {
            activity.currentItems = resultResponse.getData();
            // Because accepted bodies are checked non-empty, this branch is only hit when the
            // fallback's data is null or empty.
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
        // On failure the fallback is not used; only the dialog is dismissed.
        loadingDialog.dismiss();
    }
}
