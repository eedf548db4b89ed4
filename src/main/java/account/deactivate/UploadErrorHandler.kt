package account.deactivate

import app.core.Result
import common.util.CoroutineUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns a thrown error into a failure result, so uploadState still becomes Error.
 */
internal suspend fun FlowCollector<Result<String>>.UploadErrorHandler(cause: Throwable) {
    emit(Result(CoroutineUtils.createFailure(cause)))
}
