/*
 * Wraps the reply of the deactivation access check in a ResponseResult and sets it on the LiveData
 * from DeleteAccountCheckFunction. At this level any non-null body counts as a success, whatever
 * its code. The four mappers on this source therefore decide permission and messages from the
 * JsonResult code and data themselves.
 */
package account.deactivate;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dratetia.architecture.repo.retrofit.JsonResult;
import com.dratetia.rentaria.model.login.DeleteAccountCheckAccessResult;

import app.violation.car2.ResponseResult;
import app.setting.ui.request.ResultState;
import retrofit2.Response;

public class DeleteAccountCallback implements retrofit2.Callback<JsonResult<DeleteAccountCheckAccessResult>> {
    public final MutableLiveData<ResponseResult<JsonResult<DeleteAccountCheckAccessResult>>> liveData;

    public DeleteAccountCallback(AccountRepository repo, MutableLiveData<ResponseResult<JsonResult<DeleteAccountCheckAccessResult>>> liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onResponse(@NonNull retrofit2.Call<JsonResult<DeleteAccountCheckAccessResult>> call, @NonNull Response<JsonResult<DeleteAccountCheckAccessResult>> response) {
        JsonResult<DeleteAccountCheckAccessResult> body = response.body();

        // The server code is not checked here; a body whose code is not 1 still arrives as a
        // success, and CancelErrorMessageMapper turns it into an error message.
        if (body != null) {
            liveData.setValue(new ResponseResult<>(
                    true,
                    body,
                    new ResultState(ResultState.Status.SUCCESS, "", null, null)
            ));
        } else {
            // A missing body gives a failed result with no message, which StatusToUiStateMapper
            // turns into a Failure with a null message and a null error.
            liveData.setValue(new ResponseResult<>(
                    false,
                    null,
                    new ResultState(ResultState.Status.FAILED, null, null, null)
            ));
        }
    }

    @Override
    public void onFailure(@NonNull retrofit2.Call<JsonResult<DeleteAccountCheckAccessResult>> call, @NonNull Throwable t) {
        // A network or parsing failure carries the throwable, which lets the UI tell it apart from
        // an empty reply.
        liveData.setValue(new ResponseResult<>(
                false,
                null,
                new ResultState(ResultState.Status.FAILED, null, t, null)
        ));
    }
}
