/*
 * Emits only the data of the traffic push-info response, so a null response and missing data both
 * arrive as null.
 */
package app.violation.flow

import kotlinx.coroutines.flow.FlowCollector
import app.traffic.model.CityInfo

class FetchItemFlow(private val repository: LazyServiceHolder) {

    suspend fun invoke(collector: FlowCollector<Any?>) {
        val res = LazyServiceHolder.getService(repository).fetchTrafficPushInfo()
        val cityModel: CityInfo? = res?.data
        collector.emit(cityModel)
    }
}
