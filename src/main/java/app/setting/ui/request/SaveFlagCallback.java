/*
 * Retrofit callback that stores a boolean flag once the server accepts a request. A transport
 * failure, an unsuccessful HTTP status, a missing body or a body code other than 0 each post
 * FAILED to the view model's resultLiveData. On code 0 it writes the flag to the privacy
 * preferences, publishes it on saveHandledLiveData, and only then posts SUCCESS.
 */
package app.setting.ui.request;

import androidx.lifecycle.MutableLiveData;

import app.setting.ui.request.ResultState.Status;
import com.dratetia.architecture.repo.retrofit.JsonBaseResult;

import calravik.picker.CalraVikUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SaveFlagCallback implements Callback<JsonBaseResult> {
    /**
     * The value is fixed at construction and written only after the server answers with code 0.
     */
    public final boolean saveFlag;

    public final ViolationViewModel viewModel;

    @Override
    public void onFailure(@NotNull Call<JsonBaseResult> call, @NotNull Throwable t) {
        Status status = Status.FAILED;

        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // Only the transport-failure path attaches the throwable. The other paths leave error
        // null.
        this.viewModel.resultLiveData.setValue(new ResultState(status, "", t, null));
    }

    @Override
    public void onResponse(@NotNull Call<JsonBaseResult> call, @NotNull Response<JsonBaseResult> response) {
        Status status = Status.FAILED;

        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        MutableLiveData mutableLiveData = null;
        if (response.isSuccessful()) {
            JsonBaseResult jsonBaseResult = response.body();
            if (jsonBaseResult == null || jsonBaseResult.getCode() != 0) {
                mutableLiveData = this.viewModel.resultLiveData;
                ResultState resultState = new ResultState(status, jsonBaseResult != null ? jsonBaseResult.getMessage() : null, null, null);
                mutableLiveData.setValue(resultState);
                return;
            }
            // The preference changes in memory before either LiveData update, so observers reading
            // it see the new value.
            CalraVikUtilsKt.getPrivacyPreferences(this.viewModel.application).edit().putBoolean("saveHandledViolations", this.saveFlag).apply();
            this.viewModel.saveHandledLiveData.setValue(Boolean.valueOf(this.saveFlag));
            mutableLiveData = this.viewModel.resultLiveData;
            // SUCCESS is set last, so result observers find saveHandledLiveData already holding
            // the new flag.
            ResultState success = new ResultState(Status.SUCCESS, "", null, null);
            mutableLiveData.setValue(success);
            return;
        }
        MutableLiveData<ResultState> results = this.viewModel.resultLiveData;
        ResultState failure = new ResultState(status, "", null, null);
        results.setValue(failure);

    }

    public SaveFlagCallback(ViolationViewModel violationViewModel, boolean saveFlag) {
        this.viewModel = violationViewModel;
        this.saveFlag = saveFlag;
    }
}
