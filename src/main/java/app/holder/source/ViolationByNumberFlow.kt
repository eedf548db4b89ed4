/*
 * Emits the result of one deleteGarageCar call for carNum, with the fixed tag "chaweizhang", each
 * time it is invoked with a collector.
 */
package app.holder.source

import com.dratetia.architecture.repo.retrofit.JsonBaseResult
import kotlinx.coroutines.flow.FlowCollector

class ViolationByNumberFlow(
    private val repository: ViolationRepository,
    private val carNum: String
) {
    /**
     * The call runs on the caller's coroutine context; no dispatcher is applied here.
     */
    suspend operator fun invoke(collector: FlowCollector<JsonBaseResult?>) {
        collector.emit(
            repository.service.deleteGarageCar(
                carNum,
                "chaweizhang"
            )
        )
    }
}
