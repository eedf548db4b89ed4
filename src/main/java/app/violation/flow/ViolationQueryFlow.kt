package app.violation.flow

import com.dratetia.architecture.repo.retrofit.JsonListResult
import kotlinx.coroutines.flow.FlowCollector

class ViolationQueryFlow(
    private val repository: CarInfoHolder,
    private val plateNumber: String,
    private val brandId: String,
    private val modelId: String,
    private val page: Int,
    private val pageSize: Int
) : suspend (FlowCollector<JsonListResult<*>?>) -> Unit {

    /**
     * Each collection makes a fresh fetchNearbyViolations call and emits its result once. Nothing is
     * cached between collectors.
     */
    override suspend fun invoke(collector: FlowCollector<JsonListResult<*>?>) {
        collector.emit(repository.carService.fetchNearbyViolations(plateNumber, brandId, modelId, page, pageSize))
    }
}
