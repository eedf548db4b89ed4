/*
 * Emits the addPrivacyData result once. Because it is a suspend function of a collector, an
 * instance can be passed directly as a flow block.
 */
package app.violation.flow

import kotlinx.coroutines.flow.FlowCollector

class FetchAllFlow(private val repository: AccountHolder) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(repository.accountService.addPrivacyData())
    }
}
