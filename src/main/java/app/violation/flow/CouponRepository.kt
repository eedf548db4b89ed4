/*
 * Wraps welfare API calls as cold flows run on the IO dispatcher. One emits a raw coupon-history
 * page, and the other gathers coupon details into a single result.
 */
package app.violation.flow

import app.core.BaseComponent
import app.converter.ServiceLocator
import app.rentaria.api.WelfareApi
import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.rentaria.model.coupon.CouponDetailModel
import com.dratetia.rentaria.model.coupon.CouponListModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class CouponRepository : BaseComponent() {

    /**
     * Created once, when the repository is constructed, and exposed as a plain field to Java.
     */
    @JvmField
    val api: WelfareApi = ServiceLocator.create(WelfareApi::class.java)

    fun queryCoupons(state: Int, order: String?, page: Int): Flow<JsonResult<CouponListModel?>?> {
        return flow {
            // Emits the response exactly as returned, null included, once per collection.
            emit(api.fetchWelfareHistories(state, order, page))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Fetches the detail of each coupon id again, in order; ids whose detail does not come back
     * are left out.
     */
    fun couponDetails(ids: List<String>?): Flow<JsonResult<List<CouponDetailModel>>> {
        return flow {
            val details = ids.orEmpty().mapNotNull { api.fetchWelfareHistory(it)?.data?.detail }
            // Emits one result even when ids is null or empty; in that case the list is empty.
            emit(JsonResult(details, 1, ""))
        }.flowOn(Dispatchers.IO)
    }
}
