/*
 * Emits the record service's welfare-history response for one key, unchanged and null included.
 * Unlike the function-typed flows, its invoke must be called explicitly with a collector.
 */
package app.violation.flow

import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.rentaria.model.coupon.CouponDetailShellModel
import kotlinx.coroutines.flow.FlowCollector

class FetchDetailByKeyFlow(private val repository: RecordHolder, private val key: String) {

    suspend fun invoke(collector: FlowCollector<JsonResult<CouponDetailShellModel?>?>) {
        collector.emit(repository.recordService.fetchWelfareHistory(key))
    }
}
