/*
 * Retrofit callback for calls that return only a status. Each outcome becomes a Result set on the
 * LiveData: Unit on success, or a Failure wrapping the cause otherwise.
 */
package app.pay.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.dratetia.architecture.repo.retrofit.JsonBaseResult;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.core.CustomException;
import app.core.Result;

public final class JsonBaseResultCallback implements Callback<JsonBaseResult> {
    public final MutableLiveData liveData;

    public JsonBaseResultCallback(MutableLiveData mutableLiveData) {
        this.liveData = mutableLiveData;
    }

    @Override
    public void onFailure(@NotNull Call<JsonBaseResult> call, @NotNull Throwable t) {
        // Network or conversion errors become the Failure's cause unchanged.
        this.liveData.setValue(new Result<>(new Result.Failure(t)));
    }

    @Override
    public void onResponse(@NotNull Call<JsonBaseResult> call, @NotNull Response<JsonBaseResult> response) {
        Result result;
        try {
            JsonBaseResult jsonBaseResult = response.body();
            // Anything but code 0 is reported as a failure with the server's message.
            if (jsonBaseResult == null || !(jsonBaseResult.getCode() == 0)) {
                String message;
                // A null body, or a null message, yields a CustomException with an empty message.
                if (jsonBaseResult == null || (message = jsonBaseResult.getMessage()) == null) {
                    message = "";
                }
                throw new CustomException(message);
            }
            result = new Result(Unit.INSTANCE);
        } catch (Throwable e) {
            // Catching Throwable routes the thrown CustomException, and anything else raised while
            // reading the body, into one Failure, so observers always receive a value.
            result = new Result(new Result.Failure(e));
        }
        this.liveData.setValue(result);
    }
}
