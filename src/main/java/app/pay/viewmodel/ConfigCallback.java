/*
 * Retrofit callback that turns a CLBCOrderPayDetail response into a Result on LiveData: the data
 * when the body carries any, and a failure otherwise. Each path ends in one setValue, which
 * LiveData requires on the main thread.
 */
package app.pay.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.model.CLBCOrderPayDetail;

import com.dratetia.architecture.repo.retrofit.JsonResult;

import kotlin.jvm.internal.Intrinsics;

import app.core.CustomException;
import app.core.Result;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ConfigCallback implements Callback<JsonResult<CLBCOrderPayDetail>> {
    public final MutableLiveData liveData;

    @Override
    public void onFailure(@NotNull Call<JsonResult<CLBCOrderPayDetail>> call, @NotNull Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        MutableLiveData target = this.liveData;
        Intrinsics.checkNotNullParameter(t, "exception");
        // A transport failure wraps the throwable in Result.Failure and then in Result, the same
        // shape onResponse produces.
        Result.Failure failure = new Result.Failure(t);
        target.setValue(new Result(failure));
    }

    @Override
    public void onResponse(@NotNull Call<JsonResult<CLBCOrderPayDetail>> call, @NotNull Response<JsonResult<CLBCOrderPayDetail>> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        MutableLiveData target = this.liveData;
        Result result;
        // The label lets a successful read jump past the throw straight to setValue.
        success:
        {
            try {
                JsonResult<CLBCOrderPayDetail> body = response.body();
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
                // A null body or a null message both yield an empty message; for example, a body
                // with null data and null message gives CustomException("").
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

    public ConfigCallback(MutableLiveData mutableLiveData) {
        this.liveData = mutableLiveData;
    }
}
