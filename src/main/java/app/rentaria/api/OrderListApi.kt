/*
 * Reads order tabs and a page of orders from one host through two suspend GETs.
 * fetchOrderCategories gives the category list; fetchOrderList takes a type, an optional pos
 * cursor and optional orderTypes.
 */
package app.rentaria.api

import com.dratetia.architecture.repo.retrofit.JsonListResult
import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.rentaria.model.OrderListCategoryModel
import com.dratetia.rentaria.model.OrderListModel
import com.dratetia.support.cldata.HOST
import retrofit2.http.GET
import retrofit2.http.Query

@HOST(
    releaseUrl = "https://owner.alpha.example/",
    preUrl = "https://ownerpre.alpha.example/",
    testUrl = "http://owner-test.alpha.example/"
)
interface OrderListApi {

    /**
     * Takes no parameters, so each call sends the same request. In fetchOrderList a null pos or
     * orderTypes leaves that key out of the query, while type is always sent.
     */
    @GET("OrderList/orderShowTag")
    suspend fun fetchOrderCategories(): JsonListResult<OrderListCategoryModel?>?

    @GET("OrderList/getOrderList")
    suspend fun fetchOrderList(
        @Query("type") type: String,
        @Query("pos") pos: String?,
        @Query("orderTypes") orderTypes: String?
    ): JsonResult<OrderListModel?>?

}
