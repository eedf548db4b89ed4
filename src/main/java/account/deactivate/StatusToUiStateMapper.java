/*
 * Maps each access-check result to the Result that uiState shows. It uses the status ordinal just
 * as the observers do, but returns the value instead of setting it on the mediator.
 */
package account.deactivate;

import androidx.arch.core.util.Function;

import app.violation.flow.Result;
import app.violation.car2.ResponseResult;
import app.setting.ui.request.ResultState;

public final class StatusToUiStateMapper implements Function {
    public static final StatusToUiStateMapper INSTANCE = new StatusToUiStateMapper();

    @Override
    public final Object apply(Object obj) {
        ResponseResult responseResult = (ResponseResult) obj;
        // Ordinal 0 gives Empty, 1 gives Loading, 2 gives Failure built from the state's message
        // and error, and any other ordinal gives null; unlike the observers, there is no null
        // check on the input.
        int ordinal = responseResult.networkState.status.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    return null;
                } else {
                    ResultState state = responseResult.networkState;
                    return new Result.Failure(state.message, state.error);
                }
            } else {
                return Result.Loading.INSTANCE;
            }
        } else {
            return Result.Empty.INSTANCE;
        }
    }
}
