/*
 * Starts the access check each time accessCheckTrigger is set. It returns a LiveData that stays
 * LOADING until DeleteAccountCallback fills it. The input value is ignored, so setting a null Void
 * is enough to trigger a check.
 */
package account.deactivate;

import androidx.arch.core.util.Function;
import androidx.lifecycle.MutableLiveData;

import app.violation.car2.ResponseResult;
import app.setting.ui.request.ResultState;

public final class DeleteAccountCheckFunction implements Function {
    public final DeactivateViewModel viewModel;

    public DeleteAccountCheckFunction(DeactivateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final java.lang.Object apply(java.lang.Object obj) {
        AccountRepository repository = viewModel.repository;
        MutableLiveData data = new MutableLiveData<>();
        // The LOADING value is visible at once, so uiState can show progress before the reply
        // arrives.
        data.setValue(new ResponseResult<>(false, null,
                new ResultState(ResultState.Status.LOADING, "", null, null)));
        repository.apiService.checkDeactivateAccess().enqueue(new DeleteAccountCallback(repository, data));
        return data;
    }
}
