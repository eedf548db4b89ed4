/*
 * Retrofit declarations for order submission, order status lookup, the customer-service link and
 * coupon queries. HOST lists base URLs for the release, pre and test environments. Each method
 * returns an unexecuted Call that the caller must enqueue or execute.
 */
package app.pay.api2

import app.net.model.ApiResponse
import app.model.CLBCCustomerServiceModel
import app.model.CLBCOrderEvaluateModel as OrderEvaluateModel
import app.model.CLBCOrderForm as OrderForm
import app.network.priority.Coupon
import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.support.cldata.HOST
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

@HOST(releaseUrl = "https://api.example/", preUrl = "https://api-pre.example/", testUrl = "http://api-test.example/")
interface ChezhuService {

    /**
     * FormUrlEncoded is required for the Field parameters. The order details travel as one JSON
     * string in the business field.
     */
    @FormUrlEncoded
    @POST("CheZhuOrder/form")
    fun submitOrderForm(@Field("order_type") orderType: Int, @Field("business") orderInfoJson: String): Call<JsonResult<OrderForm>>

    @GET("OrderList/detailStatus")
    fun getOrderDetailStatus(@Query("order_number") orderNumber: String, @Query("order_type") orderType: Int): Call<JsonResult<OrderEvaluateModel>>

    @GET("UdeskCustomerService/get_link")
    fun getUdeskLink(@Query("type") type: Int): Call<JsonResult<CLBCCustomerServiceModel>>

    /**
     * The fixed supplierCode and serviceCode in the path are sent with every request, together
     * with the Query parameters.
     */
    @GET("CheZhuPrivilege/GetCoupons?supplierCode=sup_yidian&serviceCode=srv_qviolation")
    fun getCoupons(
            @Query("couponType") couponType: Int,
            @Query("totalAmount") totalAmount: Double,
            @Query("itemNum") itemNum: Int,
            @Query("carno") carno: String?,
            @Query("is_urgent") isUrgent: Int
    ): Call<ApiResponse<List<Coupon>>>?
}
