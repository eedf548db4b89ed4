/*
 * Retrofit callback for replies whose data is Unit, turning each outcome into an app Result stored
 * in the given MutableLiveData. Transport errors, missing bodies and missing data all end as
 * Result.Failure, so observers receive one value per finished call.
 */
package app.repo;

import androidx.lifecycle.MutableLiveData;

import com.dratetia.architecture.repo.retrofit.JsonResult;

import app.core.CustomException;
import app.core.Result;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PlainResultCallback implements Callback<JsonResult<Unit>> {

    public PlainResultCallback(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    public final MutableLiveData liveData;

    @Override
    public void onFailure(@NotNull Call<JsonResult<Unit>> call, @NotNull Throwable t) {
        liveData.setValue(new Result<>(new Result.Failure(t)));
    }

    @Override
    public void onResponse(@NotNull Call<JsonResult<Unit>> call, @NotNull Response<JsonResult<Unit>> response) {
        Result<? extends Unit> result;
        try {
            JsonResult<Unit> body = response.body();
            if (body != null) {
                body.getCode();
            }
            // Even a Unit payload must be present: a reply whose data is null is treated as a
            // failure.
            if (body != null
                    && body.getData() != null) {
                Unit data = body.getData();
                result = (Result) new Result<>(data);
            } else {
                String message;
                // Retrofit gives a null body for non-2xx replies, so those fail with an empty
                // message; otherwise the server message is used, or an empty one when it is null.
                if (body == null || (message = body.getMessage()) == null) {
                    message = "";
                }
                throw new CustomException(message);
            }
        } catch (Throwable exception) {
            result = (Result) new Result<>(new Result.Failure(exception));
        }

        liveData.setValue(result);
    }
}
