/*
 * Loads refund applications into a Flow of Result: code 0 yields the data, and any other code or a
 * null response yields a failure carrying the server message.
 */
package app.violation.flow

import app.core.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun ServiceContainer.getRefundAppliesCall(): Flow<Result<Any?>> {
    return flow {
        val applies = getMainService().fetchRefundApplies()
        if (applies != null && applies.code == 0) {
            // A missing data list becomes an empty list, so a success never wraps null.
            emit(Result(applies.data ?: emptyList<Any?>()))
        } else {
            emit(Result(Result.Failure(Exception(applies?.message))))
        }
    }
}
