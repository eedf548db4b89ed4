/*
 * Emits only the car-type data from the traffic service; a null response and absent data both
 * become null.
 */
package app.violation.flow

import kotlinx.coroutines.flow.FlowCollector
import app.traffic.model.CarTypeList

class FetchSingleFlow(private val repository: LazyServiceHolder) {

    suspend fun invoke(collector: FlowCollector<Any?>) {
        val res = LazyServiceHolder.getService(repository).fetchTrafficCarTypes()
        val carTypeList: CarTypeList? = res?.data
        collector.emit(carTypeList)
    }
}
