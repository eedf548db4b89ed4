package app.violation.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ViolationQueryFlow(
    private val repository: CarInfoHolder,
    private val plateNumber: String,
    private val brandId: String,
    private val modelId: String,
    private val page: Int,
    private val pageSize: Int
) : Flow<Any?> {

    /**
     * Each collection makes a fresh parkViolations call and emits its result once. Nothing is
     * cached between collectors.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        collector.emit(repository.carInfoService.parkViolations(plateNumber, brandId, modelId, page, pageSize))
    }
}
