package order.repository;

import androidx.lifecycle.MutableLiveData;

import com.dratetia.architecture.repo.retrofit.JsonResult;

import org.jetbrains.annotations.NotNull;

import app.core.CustomException;
import app.core.Result;
import app.model.CLBCCustomerServiceModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Puts the customer-service link reply on the LiveData as a Result: the data on success, a failure
 * with the server message (or "") when there is no data, and the call's error when it fails.
 */
public final class CustomerServiceCallback implements Callback<JsonResult<CLBCCustomerServiceModel>> {
    public final MutableLiveData<Result<CLBCCustomerServiceModel>> liveData;

    public CustomerServiceCallback(MutableLiveData<Result<CLBCCustomerServiceModel>> liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onResponse(@NotNull Call<JsonResult<CLBCCustomerServiceModel>> call, @NotNull Response<JsonResult<CLBCCustomerServiceModel>> response) {
        JsonResult<CLBCCustomerServiceModel> body = response.body();
        if (body != null && body.getData() != null) {
            liveData.setValue(Result.success(body.getData()));
        } else {
            String message = body == null || body.getMessage() == null ? "" : body.getMessage();
            liveData.setValue(Result.failure(new CustomException(message)));
        }
    }

    @Override
    public void onFailure(@NotNull Call<JsonResult<CLBCCustomerServiceModel>> call, @NotNull Throwable t) {
        liveData.setValue(Result.failure(t));
    }
}
