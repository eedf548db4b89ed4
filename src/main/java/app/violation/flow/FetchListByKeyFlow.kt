/*
 * Emits only the city-list data for the key, so a null response and a missing list both arrive as
 * null.
 */
package app.violation.flow

import kotlinx.coroutines.flow.FlowCollector

class FetchListByKeyFlow(private val repository: LazyServiceHolder, private val key: String) {

    suspend fun invoke(collector: FlowCollector<Any?>) {
        val res = LazyServiceHolder.getService(repository).fetchTrafficCityList(key)
        val cities: List<*>? = res?.data
        collector.emit(cities)
    }
}
