/*
 * Retrofit callback for responses with only a code and a message, behaving the same as
 * PlainResultCallback: code 0 publishes Result(Unit) to LiveData, and any other code or a missing
 * body publishes a failure.
 */
package app.pay.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.dratetia.architecture.repo.retrofit.JsonBaseResult;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.core.CustomException;
import app.core.Result;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResultCallback implements Callback<JsonBaseResult> {
    public final MutableLiveData liveData;

    @Override
    public void onFailure(@NotNull Call<JsonBaseResult> call, @NotNull Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        MutableLiveData target = this.liveData;
        Intrinsics.checkNotNullParameter(t, "exception");
        Result.Failure failure = new Result.Failure(t);
        // A transport failure is wrapped as a Failure inside a Result, the same shape as a
        // rejected response.
        target.setValue(new Result(failure));
    }

    @Override
    public void onResponse(@NotNull Call<JsonBaseResult> call, @NotNull Response<JsonBaseResult> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        MutableLiveData target = this.liveData;
        Result result;
        try {
            JsonBaseResult body = response.body();
            // Only a present body with code 0 counts as success; for example, code 2 with message
            // null becomes CustomException("").
            if (body == null || body.getCode() != 0) {
                String message;
                if (body == null || (message = body.getMessage()) == null) {
                    message = "";
                }
                throw new CustomException(message);
            }
            // Unit is the success payload, since the response carries no data.
            Unit payload = Unit.INSTANCE;
            result = new Result(payload);
        } catch (Throwable e) {
            Intrinsics.checkNotNullParameter(e, "exception");
            Result.Failure failure = new Result.Failure(e);
            result = new Result(failure);
        }
        target.setValue(result);
    }

    public ResultCallback(MutableLiveData mutableLiveData) {
        this.liveData = mutableLiveData;
    }
}
