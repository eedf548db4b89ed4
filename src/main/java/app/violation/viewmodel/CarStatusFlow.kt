/*
 * Runs one step of a two-phase car status request into a LiveData scope, with the Triple's Boolean
 * choosing the phase. When it is true, a count is read on the IO dispatcher and may post a new
 * request to host.queryInput. When it is false, the submit flow runs with host.orderHolder and the
 * Triple's String and Int, and each Unit it yields is forwarded to the scope.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.violation.flow.NewViolationCountFlow
import app.violation.flow.ReportSubmitFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class CarStatusFlow(private val request: Triple<String, Int, Boolean>, private val host: ViolationViewModel3) {
    suspend operator fun invoke(scope: LiveDataScope<Any?>) {
        if (request.third) {
            // On a count other than -1, post the request again with the flag cleared
            val countFlow = NewViolationCountFlow().flowOn(Dispatchers.IO)
            countFlow
                .catch { e -> CarStatusInitialEmit()(this, e) }
                .collect(object : FlowCollector<Any?> {
                    override suspend fun emit(value: Any?) {
                        // The posted Triple has the flag cleared and carries the count read, so
                        // when it comes back here it takes the reportSubmit branch.
                        if ((value as Int) != -1) {
                            host.queryInput.value = Triple(request.first, value, false)
                        }
                        // This runs whether or not a request was posted, so the scope gets one
                        // Unit per count value.
                        scope.emit(Unit)
                    }
                })
        } else {
            val changeFlow = ReportSubmitFlow(host.orderHolder, request.first, request.second).flowOn(Dispatchers.IO)
            changeFlow
                .catch { e -> CarStatusErrorHandler()(this, e) }
                .collect(CarStatusCollector(scope))
        }
    }

    internal class CarStatusInitialEmit {
        suspend operator fun invoke(emitter: FlowCollector<Int>, e: Throwable) {
            emitter.emit(-1)
        }
    }

    internal class CarStatusErrorHandler {
        /**
         * This emits nothing, so a submit failure completes the flow and this call gives the scope
         * no value.
         */
        suspend operator fun invoke(collector: FlowCollector<Unit>, e: Throwable) { }
    }

    internal class CarStatusCollector(private val scope: LiveDataScope<Any?>) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            scope.emit(value)
        }
    }
}
