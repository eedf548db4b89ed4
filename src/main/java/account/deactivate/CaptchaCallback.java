/*
 * Converts the reply of the captcha request made by DeactivateFunction into a ResponseResult
 * carrying CaptchaData and sets it on the LiveData that switchMap follows. Success results feed
 * CaptchaUrlMapper and CaptchaIntervalMapper, which read the ticket, the URL and the retry
 * interval from the data. StatusObserver turns each result's status into mergedUiState.
 */
package account.deactivate;

import androidx.lifecycle.MutableLiveData;

import login.data.SmsCaptchaResponse;

import org.jetbrains.annotations.NotNull;

import app.violation.car2.ResponseResult;
import app.setting.ui.request.ResultState;
import retrofit2.Response;

/**
 * 将 SmsCaptchaResponse 响应转换为 ResponseResult 并推送到 MutableLiveData。
 */
public class CaptchaCallback implements retrofit2.Callback<SmsCaptchaResponse> {
    public final MutableLiveData< ResponseResult<SmsCaptchaResponse.CaptchaData>> liveData;

    public CaptchaCallback(AccountRepository repo, MutableLiveData< ResponseResult<SmsCaptchaResponse.CaptchaData>> liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onResponse(@NotNull retrofit2.Call<SmsCaptchaResponse> call, @NotNull Response< SmsCaptchaResponse> response) {
        SmsCaptchaResponse body = response.body();

        if (body != null) {
            // Code 1 is a success only when data is present; code 1 with null data falls through
            // to the last branch and fails with the body's msg.
            if (body.getCode() == 1 && body.getData() != null) {
                liveData.setValue(
                        new ResponseResult<>(true, body.getData(),new ResultState(ResultState.Status.SUCCESS, "", null, null)))
                ;


            } else if (body.getCode() == 15001) {

                // Code 15001 is also reported as a success, and its data is passed on even when
                // null; in that case both mappers return null.
                ResultState resultState=new ResultState(ResultState.Status.SUCCESS, "", null, null);
                ResponseResult < SmsCaptchaResponse.CaptchaData > responseResult = new ResponseResult < >(true, body.getData(), resultState);
                liveData.setValue(responseResult);
            } else {
                // Any other code fails with the server's msg as the message and no data.
                ResultState resultState=new ResultState(ResultState.Status.FAILED, body.getMsg(), null, null);
                ResponseResult < SmsCaptchaResponse.CaptchaData > responseResult = new ResponseResult < >(false, null, resultState);

                liveData.setValue(responseResult);
            }
        } else {
            // A null body, for example from a non-2xx reply, fails with neither a message nor an
            // error.
            ResultState resultState=new ResultState(ResultState.Status.FAILED, null, null, null);
            ResponseResult < SmsCaptchaResponse.CaptchaData > responseResult = new ResponseResult < >(false, null, resultState);

            liveData.setValue(responseResult);
        }
    }

    @Override
    public void onFailure(@NotNull retrofit2.Call< SmsCaptchaResponse> call, @NotNull Throwable t) {

        // The throwable travels in the error slot so that Result.Failure can carry it to the UI.
        ResultState resultState=new ResultState(ResultState.Status.FAILED, null, t, null);
        ResponseResult < SmsCaptchaResponse.CaptchaData > responseResult = new ResponseResult < >(false, null, resultState);
        liveData.setValue(responseResult);
    }
}
