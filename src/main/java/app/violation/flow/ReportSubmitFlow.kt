/*
 * Cold flow that reports a gas violation for a plate and provider id through the holder's account
 * service, then emits Unit once the call returns.
 */
package app.violation.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReportSubmitFlow(
    private val repository: OrderHolder,
    private val plateNumber: String,
    private val providerId: Int
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        repository.accountService.reportGasViolation(plateNumber, providerId)
        collector.emit(Unit)
    }
}
