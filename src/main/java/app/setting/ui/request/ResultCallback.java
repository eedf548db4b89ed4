/*
 * Retrofit callback that turns a request's outcome into a ResultState on the LiveData given at
 * construction. Success needs an HTTP success status and a body whose code is 1; anything else
 * posts FAILED. A failure carries the body's message when there is one and the fixed network error
 * text otherwise. No path here keeps the throwable.
 */
package app.setting.ui.request;

import androidx.lifecycle.MutableLiveData;

import app.setting.ui.request.ResultState.Status;
import com.dratetia.architecture.repo.retrofit.JsonBaseResult;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResultCallback implements Callback<JsonBaseResult> {
    public final MutableLiveData resultLiveData;

    @Override
    public void onFailure(@NotNull Call<JsonBaseResult> call, @NotNull Throwable t) {
        Status status = Status.FAILED;
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        this.resultLiveData.setValue(new ResultState(status, "网络错误", null, null));
    }

    @Override
    public void onResponse(@NotNull Call<JsonBaseResult> call, @NotNull Response<JsonBaseResult> response) {
        Status status = Status.FAILED;
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (response.isSuccessful()) {
            JsonBaseResult jsonBaseResult = response.body();
            // The success code is 1 here, whereas ChainedResultCallback and SaveFlagCallback
            // expect 0.
            if (jsonBaseResult == null || jsonBaseResult.getCode() != 1) {
                MutableLiveData mutableLiveData = this.resultLiveData;
                String msg = jsonBaseResult != null ? jsonBaseResult.getMessage() : null;
                // The fixed text is used both when the body is null and when its message is null.
                if (msg == null) {
                    msg = "网络错误";
                }
                mutableLiveData.setValue(new ResultState(status, msg, null, null));
                return;
            }
            this.resultLiveData.setValue(new ResultState(Status.SUCCESS, "", null, null));
            return;
        }
        this.resultLiveData.setValue(new ResultState(status, "网络错误", null, null));
    }

    public ResultCallback(MutableLiveData resultLiveData) {
        this.resultLiveData = resultLiveData;
    }
}
