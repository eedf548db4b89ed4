/*
 * Catch handler that drops the error and emits null, which ViolationStatusBlock turns into the
 * Error state.
 */
package app.violation.viewmodel

import app.traffic.model.CityInfo
import kotlinx.coroutines.flow.FlowCollector

class ViolationStatusErrorBlock {

    suspend fun FlowCollector<CityInfo?>.onError(e: Throwable) {
        emit(null)
    }
}
