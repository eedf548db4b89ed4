package app.violation.viewmodel

import app.violation.flow.FetchAndEmitFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.*

internal class BaseResultBlock(
    private val repository: CouponViewModel
) {

    // Suspends until the fetch completes, which runs on IO.
    suspend fun run() {
        // The results are ignored and failures are dropped silently
        repository.repository
            .fetchEmitFlow(::FetchAndEmitFlow)
            .flowOn(Dispatchers.IO)
            .catch { }
            .collect { }
    }
}
