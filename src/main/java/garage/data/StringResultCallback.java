/*
 * Turns a JSON call that returns a String payload, used for the id of a newly added car, into a
 * Result on a LiveData. Transport errors, a null body, a non-zero code or null data become
 * failures. Otherwise the string is the success value.
 */
package garage.data;

import androidx.lifecycle.MutableLiveData;

import app.core.CustomException;
import app.core.Result;

import com.dratetia.architecture.repo.retrofit.JsonResult;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit Http调用的回调接口包装器
 *
 */
public final class StringResultCallback implements Callback<JsonResult<String>> {
    /**
     * Written with setValue, so callbacks must arrive on the main thread, which Retrofit on
     * Android does by default.
     */
    public final MutableLiveData liveData;

    @Override
    public void onFailure(@NotNull Call<JsonResult<String>> call, @NotNull Throwable t) {
        // Network and conversion errors are wrapped as the failure cause unchanged.
        MutableLiveData liveData = this.liveData;
        Result.Failure failure = new Result.Failure(t);
        liveData.setValue(new Result<>(failure));
    }

    @Override
    public void onResponse(@NotNull Call<JsonResult<String>> call, @NotNull Response<JsonResult<String>> response) {
        MutableLiveData liveData = this.liveData;
        Result result;
        try {
            JsonResult<String> value = response.body();
            // Code 0 alone is not enough. A success must also carry data, so an answer with code 0
            // and no id still fails.
            if (value == null || value.getCode() != 0 || value.getData() == null) {
                String message;
                if (value == null || (message = value.getMessage()) == null) {
                    message = "";
                }
                // Thrown inside the try so the catch wraps it. A null server message becomes the
                // empty string.
                throw new CustomException(message);
            }
            Object data = value.getData();
            result = new Result<>(data);
        } catch (Throwable e) {
            Result.Failure failure = new Result.Failure(e);
            result = new Result<>(failure);
        }
        liveData.setValue(result);
    }

    public StringResultCallback(MutableLiveData liveData) {
        this.liveData = liveData;
    }
}
