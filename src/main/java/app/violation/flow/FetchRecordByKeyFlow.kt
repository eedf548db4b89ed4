/*
 * Emits the car-style result for the key unchanged, straight from the violation service.
 */
package app.violation.flow

import kotlinx.coroutines.flow.FlowCollector

class FetchRecordByKeyFlow(private val api: ViolationHolder, private val key: String) {

    suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(api.violationService.fetchCarStyles(key))
    }
}
