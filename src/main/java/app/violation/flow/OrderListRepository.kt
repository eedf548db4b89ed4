/*
 * Exposes the OrderListApi service as two single-result flows. One gives order categories, built
 * on OrderListFlow and cast to its list type. The other gives an order list filtered by type,
 * cxType and status, fetched on the IO dispatcher.
 */
package app.violation.flow

import app.converter.ServiceLocator
import app.core.BaseComponent
import app.rentaria.api.OrderListApi
import com.dratetia.architecture.repo.retrofit.JsonListResult
import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.rentaria.model.OrderListCategoryModel
import com.dratetia.rentaria.model.OrderListModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class OrderListRepository : BaseComponent() {

    val orderService: OrderListApi = ServiceLocator.create(OrderListApi::class.java)

    /**
     * There is no flowOn here, so the category request runs on the collector's dispatcher.
     */
    @Suppress("UNCHECKED_CAST")
    fun getOrderCategories(): Flow<JsonListResult<OrderListCategoryModel>?> =
        OrderListFlow(this) as Flow<JsonListResult<OrderListCategoryModel>?>

    fun getOrderList(
        type: String,
        cxType: String?,
        status: String?
    ): Flow<JsonResult<OrderListModel?>?> {
        return flow { emit(orderService.fetchOrderList(type, cxType, status)) }.flowOn(Dispatchers.IO)
    }
}
