/*
 * Turns a Retrofit reply for violation order details into a Result and posts it to the held
 * LiveData. A body with data becomes a success. A missing body or missing data becomes a failure
 * carrying a CustomException with the server message, or an empty message. A transport error
 * becomes a failure carrying that Throwable.
 */
package app.carservice.violation.pay;

import androidx.lifecycle.MutableLiveData;

import com.dratetia.architecture.repo.retrofit.JsonResult;

import org.jetbrains.annotations.NotNull;

import app.carservice.model.ViolationOrderDetailModel;
import app.core.CustomException;
import app.core.Result;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LiveDataResultCallback implements Callback<JsonResult<ViolationOrderDetailModel>> {
    public final MutableLiveData liveData;

    public LiveDataResultCallback(MutableLiveData item1) {
        this.liveData = item1;
    }

    @Override
    public void onResponse(@NotNull Call<JsonResult<ViolationOrderDetailModel>> call, @NotNull Response<JsonResult<ViolationOrderDetailModel>> response) {
        Result result = null;
        // Any throw in this block, including the CustomException below, lands in the catch and is
        // posted as a failure, so the LiveData always gets a value.
        try {
            JsonResult<ViolationOrderDetailModel> body = response.body();
            if (body != null) {
                body.getCode();
                if (body.getData() != null) {
                    result = new Result<>(body.getData());
                }
            }
            if (result == null) {
                // A missing body or missing data is reported as a failure with the server message
                String message;
                if (body == null || (message = body.getMessage()) == null) {
                    message = "";
                }
                throw new CustomException(message);
            }
        } catch (Throwable e) {
            result = new Result<>(new Result.Failure(e));
        }
        liveData.setValue(result);
    }

    @Override
    public void onFailure(@NotNull Call<JsonResult<ViolationOrderDetailModel>> call, @NotNull Throwable t) {
        liveData.setValue(new Result<>(new Result.Failure(t)));
    }
}
