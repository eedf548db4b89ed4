package app.holder.source

import kotlinx.coroutines.flow.FlowCollector

class ViolationByNumberFlow(
    private val repository: ViolationRepository,
    private val carNum: String?
) {
    /**
     * Emits one deleteGarageCar response. A null carNum is passed through unchecked.
     */
    suspend fun collect(collector: FlowCollector<Any?>) {
        collector.emit(
            repository.service.deleteGarageCar(
                carNum,
                "chaweizhang"
            )
        )
    }
}
