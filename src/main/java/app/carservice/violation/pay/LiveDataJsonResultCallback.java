/*
 * Applies the same conversion as for the free-point request to the ticket order detail. Present
 * data gives a success Result, while no body, null data or a network failure gives a Result
 * holding a Failure, set once on the given LiveData.
 */
package app.carservice.violation.pay;

import androidx.lifecycle.MutableLiveData;

import app.carservice.model.TicketOrderDetailModel;
import app.core.CustomException;
import app.core.Result;
import com.dratetia.architecture.repo.retrofit.JsonResult;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
public final class LiveDataJsonResultCallback implements Callback<JsonResult<TicketOrderDetailModel>> {
    public final MutableLiveData liveData;

    public LiveDataJsonResultCallback(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onResponse(@NotNull Call<JsonResult<TicketOrderDetailModel>> call, @NotNull Response<JsonResult<TicketOrderDetailModel>> response) {
        final MutableLiveData target = liveData;
        Result tempResult;

        try {
            JsonResult<TicketOrderDetailModel> body = response.body();
            TicketOrderDetailModel data = null;
            String msg;
            int code;
            if (body != null) {
                code = body.getCode();
                data = body.getData();
            }
            // For example, a body with message "x" and no data becomes
            // Failure(CustomException("x")), and with no body at all the message is empty.
            if (data == null) {
                if (body == null || (msg = body.getMessage()) == null) {
                    msg = "";
                }
                throw new CustomException(msg);
            }
            // This is reached only when the data was non-null, so the body is non-null here.
            tempResult = new Result(body.getData());
        } catch (Throwable th) {
            tempResult = new Result(new Result.Failure(th));
        }
        target.setValue(tempResult);
    }

    @Override
    public void onFailure(@NotNull Call<JsonResult<TicketOrderDetailModel>> call, @NotNull Throwable th) {
        // Transport errors skip the body checks and wrap the Throwable directly.
        Result.Failure failure = new Result.Failure(th);
        liveData.setValue(new Result(failure));
    }
}
