/*
 * Starts one request for each phone value the view model's switchMap passes in, calling the API's
 * deactivateAccount with that phone. It returns a LiveData that starts as LOADING and is completed
 * by BaseResultCallback with a Boolean result.
 */
package account.deactivate;

import androidx.arch.core.util.Function;
import androidx.lifecycle.MutableLiveData;

import app.violation.car2.ResponseResult;
import app.setting.ui.request.ResultState;

public final class SendCaptchaFunction implements Function {
    public final DeactivateViewModel viewModel;

    public SendCaptchaFunction(DeactivateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object obj) {
        // Start in the loading state; the callback posts the final result.
        AccountRepository repository = viewModel.repository;
        MutableLiveData data = new MutableLiveData<>();
        data.setValue(new ResponseResult<>(false, null,
                new ResultState(ResultState.Status.LOADING, "", null, null)));
        // The input is cast to String; it is the phone value switchMap received, which is null if
        // phone was set to null.
        repository.apiService.deactivateAccount((String) obj).enqueue(new BaseResultCallback(repository, data));
        return data;
    }
}
