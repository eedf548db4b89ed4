/*
 * Turns any thrown error into a failure result emitted downstream.
 */
package account.deactivate

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result<Unit>>.InfoErrorHandler(cause: Throwable) {
    emit(Result.failure(cause))
}
