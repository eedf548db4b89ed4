/*
 * Retrofit callback that publishes a CLBCOrderEvaluateModel as a Result on LiveData. A body with
 * non-null data succeeds regardless of its code, while a missing body or null data becomes a
 * failure carrying the server message, or an empty string. Both paths end in one setValue on the
 * main thread.
 */
package app.pay.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.model.CLBCOrderEvaluateModel;

import com.dratetia.architecture.repo.retrofit.JsonResult;

import kotlin.jvm.internal.Intrinsics;

import app.core.CustomException;
import app.core.Result;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PriceSummaryCallback implements Callback<JsonResult<CLBCOrderEvaluateModel>> {
    public final MutableLiveData liveData;

    @Override
    public void onFailure(@NotNull Call<JsonResult<CLBCOrderEvaluateModel>> call, @NotNull Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        MutableLiveData target = this.liveData;
        Intrinsics.checkNotNullParameter(t, "exception");
        Result.Failure failure = new Result.Failure(t);
        // Network errors arrive here and are wrapped the same way as a body without data, so
        // observers handle a single Result shape.
        target.setValue(new Result(failure));
    }

    @Override
    public void onResponse(@NotNull Call<JsonResult<CLBCOrderEvaluateModel>> call, @NotNull Response<JsonResult<CLBCOrderEvaluateModel>> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        MutableLiveData target = this.liveData;
        Result result;
        // After the Result is built from the data, breaking out of this label skips the throw
        // below.
        success:
        {
            try {
                JsonResult<CLBCOrderEvaluateModel> body = response.body();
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
                // Falls back to an empty message; for example, a null body yields
                // CustomException("") wrapped in a Failure.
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

    public PriceSummaryCallback(MutableLiveData mutableLiveData) {
        this.liveData = mutableLiveData;
    }
}
