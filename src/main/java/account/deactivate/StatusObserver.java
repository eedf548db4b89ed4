/*
 * Feeds the source built by DeactivateFunction into mergedUiState, using the same
 * ordinal-to-Result mapping as ResultStatusObserver, so both request streams share one UI state.
 */
package account.deactivate;

import androidx.lifecycle.Observer;

import app.violation.flow.Result;
import app.violation.car2.ResponseResult;
import app.setting.ui.request.ResultState;

public final class StatusObserver implements Observer<ResponseResult> {
    public final DeactivateViewModel viewModel;

    public StatusObserver(DeactivateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(ResponseResult r) {
        if (r != null) {
            // Ordinal 0 gives Empty, 1 gives Loading, and 2 gives Failure with the state's message
            // and error; a null result or any other ordinal leaves mergedUiState unchanged.
            int ordinal = r.networkState.status.ordinal();
            if (ordinal == 0) {
                viewModel.mergedUiState.setValue(Result.Empty.INSTANCE);
            } else if (ordinal == 1) {
                viewModel.mergedUiState.setValue(Result.Loading.INSTANCE);
            } else if (ordinal == 2) {
                ResultState state = r.networkState;
                viewModel.mergedUiState.setValue(new Result.Failure(state.message, state.error));
            }
        }
    }
}
