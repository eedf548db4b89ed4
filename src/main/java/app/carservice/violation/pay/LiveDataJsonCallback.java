/*
 * Turns the outcome of the free-point request into a Result set on the given LiveData. Non-null
 * data becomes a success Result, while a missing body, missing data or transport failure becomes a
 * Result that wraps a Failure. One value is set per call.
 */
package app.carservice.violation.pay;

import androidx.lifecycle.MutableLiveData;

import app.carservice.model.FreePointModel;
import app.core.CustomException;
import app.core.Result;
import com.dratetia.architecture.repo.retrofit.JsonResult;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
public final class LiveDataJsonCallback implements Callback<JsonResult<FreePointModel>> {
    public final MutableLiveData liveData;

    public LiveDataJsonCallback(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onResponse(@NotNull Call<JsonResult<FreePointModel>> call, @NotNull Response<JsonResult<FreePointModel>> response) {
        final MutableLiveData target = liveData;
        Result result;
        try {
            JsonResult<FreePointModel> body = response.body();
            FreePointModel data = null;
            if (body != null) {
                int code = body.getCode();
                data = body.getData();
            }
            // Null data becomes a CustomException carrying the server message, or "" when the body
            // or message is null, so the catch below builds the Failure the same way as for any
            // other error.
            if (data == null) {
                String message;
                if (body == null || (message = body.getMessage()) == null) {
                    message = "";
                }
                throw new CustomException(message);
            } else {
                data = body.getData();
                result = new Result(data);
            }
        } catch (Throwable th) {
            Result.Failure failure = new Result.Failure(th);
            result = new Result(failure);
        }
        // setValue needs the main thread, and Retrofit on Android delivers enqueue callbacks
        // there.
        target.setValue(result);

    }

    @Override
    public void onFailure(@NotNull Call<JsonResult<FreePointModel>> call, @NotNull Throwable th) {
        Result.Failure failure = new Result.Failure(th);
        liveData.setValue(new Result(failure));

    }
}
