/*
 * Cold flow that calls the repository's order service for order categories on each collection and
 * emits the untyped result once.
 */
package app.violation.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OrderListFlow(private val repository: OrderListRepository) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        val result = repository.orderService.fetchOrderCategories()
        collector.emit(result)
    }
}
