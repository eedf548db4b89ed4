/*
 * Retrofit callback for an order-form request. It sets a Result on the LiveData: the CLBCOrderForm
 * on success, or a Failure holding the network error or a CustomException.
 */
package app.pay.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.model.CLBCOrderForm;

import com.dratetia.architecture.repo.retrofit.JsonResult;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.core.CustomException;
import app.core.Result;

public final class JsonResultCallback implements Callback<JsonResult<CLBCOrderForm>> {
    public final MutableLiveData liveData;

    public JsonResultCallback(MutableLiveData mutableLiveData) {
        this.liveData = mutableLiveData;
    }

    @Override
    public void onFailure(@NotNull Call<JsonResult<CLBCOrderForm>> call, @NotNull Throwable t) {
        this.liveData.setValue(new Result<>(new Result.Failure(t)));
    }

    @Override
    public void onResponse(@NotNull Call<JsonResult<CLBCOrderForm>> call, @NotNull Response<JsonResult<CLBCOrderForm>> response) {
        Result result;
        try {
            JsonResult<CLBCOrderForm> jsonResult = response.body();
            if (jsonResult != null) {
                // The code is read but not checked; only the presence of data decides success.
                jsonResult.getCode();
            }
            // A null body, or a body with null data, fails with the server's message, or with an
            // empty one when that message is also null.
            if (jsonResult == null || jsonResult.getData() == null) {
                String message;
                if (jsonResult == null || (message = jsonResult.getMessage()) == null) {
                    message = "";
                }
                throw new CustomException(message);
            }
            result = new Result(jsonResult.getData());
        } catch (Throwable e) {
            // Catching Throwable folds the CustomException, and any error raised while reading the
            // body, into the same Failure path.
            result = new Result(new Result.Failure(e));
        }
        this.liveData.setValue(result);
    }
}
