package account.deactivate

import app.core.Result
import common.util.CoroutineUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns a thrown error into a failure result, so infoState still becomes Error.
 */
internal suspend fun FlowCollector<Result<Unit>>.InfoErrorHandler(cause: Throwable) {
    emit(Result(CoroutineUtils.createFailure(cause)))
}
