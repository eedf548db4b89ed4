/*
 * Adapts a Retrofit call whose JSON body holds only a status code and a message into a Result on a
 * LiveData. Transport errors become failures. So do responses with a missing body or a non-zero
 * code. Code 0 becomes a success carrying Unit.
 */
package garage.data;

import androidx.lifecycle.MutableLiveData;

import app.core.CustomException;
import app.core.Result;

import com.dratetia.architecture.repo.retrofit.JsonBaseResult;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit Http调用的回调接口包装器
 *
 */
public final class BaseResultCallback implements Callback<JsonBaseResult> {
    /**
     * Receives one Result per call. It uses setValue, which relies on Retrofit on Android
     * delivering enqueue callbacks on the main thread, as it does by default.
     */
    public final MutableLiveData liveData;

    @Override
    public void onFailure(@NotNull Call<JsonBaseResult> call, @NotNull Throwable t) {
        // Network and conversion errors arrive here and are wrapped unchanged as the failure
        // cause.
        MutableLiveData liveData = this.liveData;
        Result.Failure failure = new Result.Failure(t);
        liveData.setValue(new Result<>(failure));
    }

    @Override
    public void onResponse(@NotNull Call<JsonBaseResult> call, @NotNull Response<JsonBaseResult> response) {
        MutableLiveData liveData = this.liveData;
        Result result;
        try {
            JsonBaseResult value = response.body();
            // A null body, which Retrofit gives for non-2xx HTTP responses, counts as a failure
            // just like a non-zero code.
            if (value == null || value.getCode() != 0) {
                String message;
                if (value == null || (message = value.getMessage()) == null) {
                    message = "";
                }
                // Thrown inside the try so the catch below wraps it like any other error. A
                // missing message becomes the empty string.
                throw new CustomException(message);
            }
            Unit unit = Unit.INSTANCE;
            result = new Result<>(unit);
        } catch (Throwable e) {
            Result.Failure failure = new Result.Failure(e);
            result = new Result<>(failure);
        }
        liveData.setValue(result);
    }

    public BaseResultCallback(MutableLiveData liveData) {
        this.liveData = liveData;
    }
}
