/*
 * Feeds the send-captcha source into mergedUiState by mapping the status ordinal of each
 * ResponseResult to Result.Empty, Result.Loading or Result.Failure. StatusObserver writes the same
 * mediator for the other source, so the latest change from either stream sets what the UI shows.
 */
package account.deactivate;

import androidx.lifecycle.Observer;

import app.violation.flow.Result;
import app.violation.car2.ResponseResult;
import app.setting.ui.request.ResultState;

public final class ResultStatusObserver implements Observer<ResponseResult> {
    public final DeactivateViewModel viewModel;

    public ResultStatusObserver(DeactivateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(ResponseResult r) {
        if (r != null) {
            // Branching is on enum position, so reordering ResultState.Status changes the result;
            // an ordinal above 2 or a null result leaves mergedUiState as it was.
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
