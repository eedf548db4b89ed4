/*
 * Runs the repository's fetchEmitFlow with FetchAllFlow on the IO dispatcher, discards every value
 * and completes quietly on failure. Because it implements a suspend function type, it can be
 * passed wherever a suspend CoroutineScope block is expected.
 */
package app.violation.viewmodel

import app.violation.flow.FetchAllFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class SilentRefreshFlow(private val owner: CouponViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Silent fetch — errors swallowed, results ignored
        val fetchFlow = owner.repository.fetchEmitFlow(::FetchAllFlow).flowOn(Dispatchers.IO)
        fetchFlow
            .catch { e -> SilentRefreshErrorHandler()(this, e) }
            .collect(SilentRefreshCollector())
    }

    internal class SilentRefreshErrorHandler {
        /**
         * Emitting nothing here lets collect return normally instead of rethrowing.
         */
        suspend operator fun invoke(collector: FlowCollector<Any?>, e: Throwable) { }
    }

    internal class SilentRefreshCollector : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) { }
    }
}
