package app.violation.viewmodel

import com.dratetia.architecture.repo.retrofit.JsonBaseResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class SilentRefreshFlow(private val owner: CouponViewModel) {
    suspend operator fun invoke() {
        // Silent fetch — errors swallowed, results ignored
        val fetchFlow = owner.repository.fetchAll().flowOn(Dispatchers.IO)
        // The flow is cold, so collecting is what runs the fetch. The empty collector discards
        // each result.
        fetchFlow
            .catch { e -> SilentRefreshErrorHandler()(this, e) }
            .collect(SilentRefreshCollector())
    }

    /**
     * Upstream failures end the refresh quietly, with nothing reported to the caller.
     */
    internal class SilentRefreshErrorHandler {
        suspend operator fun invoke(collector: FlowCollector<JsonBaseResult>, e: Throwable) { }
    }

    internal class SilentRefreshCollector : FlowCollector<JsonBaseResult> {
        override suspend fun emit(value: JsonBaseResult) { }
    }
}
