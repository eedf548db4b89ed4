/*
 * Starts one captcha request for each DeactivateRequest the view model's switchMap passes in. It
 * returns a fresh LiveData that starts as LOADING and is filled later by CaptchaCallback. Because
 * switchMap drops the previous source, only the newest submission's reply reaches the outputs.
 */
package account.deactivate;

import androidx.arch.core.util.Function;
import androidx.lifecycle.MutableLiveData;

import app.violation.car2.ResponseResult;
import app.setting.ui.request.ResultState;

public final class DeactivateFunction implements Function {
    public final DeactivateViewModel viewModel;

    public DeactivateFunction(DeactivateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object obj) {
        DeactivateViewModel.DeactivateRequest request = (DeactivateViewModel.DeactivateRequest) obj;
        AccountRepository repository = viewModel.repository;
        // The ticket is read when the call is made, so a ticket that CaptchaUrlMapper stored from
        // an earlier reply goes out with this submission.
        String apiTicket = viewModel.apiTicket;

        MutableLiveData data = new MutableLiveData<>();
        data.setValue(new ResponseResult<>(false, null,
                new ResultState(ResultState.Status.LOADING, "", null, null)));
        // The arguments are phone, code, token, ticket, the confirmed flag as 1 or 0, and the
        // fixed string "deactivate"; their order must match the PassportApi method.
        repository.apiService.requestSmsCaptcha(
                request.phone,
                request.code,
                request.token,
                apiTicket,
                request.confirmed ? 1 : 0,
                "deactivate"
        ).enqueue(new CaptchaCallback(repository, data));
        return data;
    }
}
