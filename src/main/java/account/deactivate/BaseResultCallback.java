/*
 * Turns the reply of a Retrofit call that yields a JsonBaseResult into a ResponseResult<Boolean>
 * and sets it on the LiveData passed in, which is the one SendCaptchaFunction returns to the view
 * model's switchMap. A body with code 1 becomes a success with data true. Any other body, a
 * missing body or a transport failure becomes a failed result with null data, so BooleanDataMapper
 * downstream only ever sees true or null.
 */
package account.deactivate;

import androidx.lifecycle.MutableLiveData;

import com.dratetia.architecture.repo.retrofit.JsonBaseResult;

import org.jetbrains.annotations.NotNull;

import app.violation.car2.ResponseResult;
import app.setting.ui.request.ResultState;
import retrofit2.Response;

public class BaseResultCallback implements retrofit2.Callback<JsonBaseResult> {
    public final AccountRepository repository;
    public final MutableLiveData<ResponseResult<Boolean>> liveData;

    public BaseResultCallback(AccountRepository repository, MutableLiveData<ResponseResult<Boolean>> liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onResponse(@NotNull retrofit2.Call<JsonBaseResult> call, @NotNull Response<JsonBaseResult> response) {
        // Retrofit's body() is null for non-2xx replies as well as empty ones; both land in the
        // last branch with no message.
        JsonBaseResult body = response.body();

        if (body != null) {
            if (body.getCode() == 1) {
                ResultState state = new ResultState(ResultState.Status.SUCCESS, "", null, null);
                ResponseResult<Boolean> responseResult = new ResponseResult<>(true, true, state);
                liveData.setValue(responseResult);
            } else {
                // The server's message is passed through so the UI can show it as the failure
                // text.
                ResultState state = new ResultState(ResultState.Status.FAILED, body.getMessage(), null, null);
                ResponseResult<Boolean> responseResult = new ResponseResult<>(false, null, state);
                liveData.setValue(responseResult);
            }
        } else {
            ResultState state = new ResultState(ResultState.Status.FAILED, null, null, null);
            ResponseResult<Boolean> responseResult = new ResponseResult<>(false, null, state);
            liveData.setValue(responseResult);
        }
    }

    @Override
    public void onFailure(@NotNull retrofit2.Call<JsonBaseResult> call, @NotNull Throwable t) {
        // Failure logic
        ResultState state = new ResultState(ResultState.Status.FAILED, null, t, null);
        // The throwable goes into the error slot of ResultState and the message stays null.
        ResponseResult<Boolean> responseResult = new ResponseResult<>(false, null, state);
        liveData.setValue(responseResult);
    }
}
