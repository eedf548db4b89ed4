/*
 * Retrofit callback that publishes a Result to LiveData: it holds the CLBCCustomerServiceModel
 * data when the body carries any, and otherwise a failure with the server message. Success and
 * failure both end in a single setValue, which must run on the main thread.
 */
package app.pay.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.model.CLBCCustomerServiceModel;

import com.dratetia.architecture.repo.retrofit.JsonResult;

import kotlin.jvm.internal.Intrinsics;

import app.core.CustomException;
import app.core.Result;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PayOrderCallback implements Callback<JsonResult<CLBCCustomerServiceModel>> {
    public final MutableLiveData liveData;

    @Override
    public void onFailure(@NotNull Call<JsonResult<CLBCCustomerServiceModel>> call, @NotNull Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        MutableLiveData target = this.liveData;
        Intrinsics.checkNotNullParameter(t, "exception");
        Result.Failure failure = new Result.Failure(t);
        // A transport error reaches observers in the same Failure-inside-Result shape that a bad
        // body produces.
        target.setValue(new Result(failure));
    }

    @Override
    public void onResponse(@NotNull Call<JsonResult<CLBCCustomerServiceModel>> call, @NotNull Response<JsonResult<CLBCCustomerServiceModel>> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        MutableLiveData target = this.liveData;
        Result result;
        // Breaking out of this label after building the success Result skips the throw and the
        // catch.
        success:
        {
            try {
                JsonResult<CLBCCustomerServiceModel> body = response.body();
                if (body != null) {
                    // the result code is read but not checked; only the data decides success
                    body.getCode();
                    if (body.getData() != null) {
                        Object data = body.getData();
                        result = new Result(data);
                        break success;
                    }
                }
                String message;
                // A missing body or message becomes an empty string; for example, a body with data
                // null and message "busy" gives CustomException("busy").
                if (body == null || (message = body.getMessage()) == null) {
                    message = "";
                }
                throw new CustomException(message);
            } catch (Throwable e) {
                Intrinsics.checkNotNullParameter(e, "exception");
                Result.Failure failure = new Result.Failure(e);
                result = new Result(failure);
            }
        }
        target.setValue(result);
    }

    public PayOrderCallback(MutableLiveData mutableLiveData) {
        this.liveData = mutableLiveData;
    }
}
