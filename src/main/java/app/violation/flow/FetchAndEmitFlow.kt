/*
 * Emits the refreshAuthCookie result once. Its function type lets an instance serve directly as a
 * flow builder block.
 */
package app.violation.flow

import kotlinx.coroutines.flow.FlowCollector

class FetchAndEmitFlow(private val repository: AccountHolder) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(repository.locationService.refreshAuthCookie())
    }
}
