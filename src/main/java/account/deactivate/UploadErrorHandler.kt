/*
 * Emits a thrown upload error as a failed string result instead.
 */
package account.deactivate

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result<String>>.UploadErrorHandler(cause: Throwable) {
    emit(Result.failure(cause))
}
