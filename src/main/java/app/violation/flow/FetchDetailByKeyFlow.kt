package app.violation.flow

import kotlinx.coroutines.flow.FlowCollector

class FetchDetailByKeyFlow(private val repository: RecordHolder, private val key: String) {

    suspend fun invoke(collector: FlowCollector<Any?>) {
        // Emits the raw result for key once; exceptions reach the collector.
        collector.emit(repository.recordService.fetchWelfareHistory(key))
    }
}
