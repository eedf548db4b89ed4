package app.violation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * A flow whose body is the fetch block made from this repository (for example ::FetchAndEmitFlow).
 */
fun <R, T> R.fetchEmitFlow(block: (R) -> suspend FlowCollector<T>.() -> Unit): Flow<T> = flow(block(this))
