/*
 * Catch handler that wraps the thrown error as a failed Result and emits it downstream.
 */
package app.violation.viewmodel

import app.core.Result
import kotlinx.coroutines.flow.FlowCollector

class CarViolationErrorBlock {

    suspend fun FlowCollector<Result<Any?>>.onError(e: Throwable) {
        emit(Result(Result.Failure(e)))
    }

}
