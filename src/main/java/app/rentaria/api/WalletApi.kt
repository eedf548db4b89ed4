package app.rentaria.api

import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.architecture.repo.retrofit.JsonBaseResult
import com.dratetia.rentaria.model.WalletInfo
import com.dratetia.rentaria.model.WalletMainServiceModel
import com.dratetia.rentaria.model.wallet.ApplyRefundModel
import com.dratetia.rentaria.model.wallet.BalanceDetail
import com.dratetia.support.cldata.HOST
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

@HOST(
    releaseUrl = "https://payproxy.alpha.example/",
    signMethod = 2,
    preUrl = "https://payproxypre.alpha.example/",
    testUrl = "http://payproxy-test.alpha.example/"
)
/**
 * The first four calls are suspend. backtrackRefund and refundToWallet return Call and run only
 * when executed or enqueued. Both refund actions are GETs that send idx as apply_id, with money
 * and order numbers in the query, and null values are dropped. JsonBaseResult here is the
 * rentaria.model type.
 */
interface WalletApi {

    /**
     * 获取钱包明细
     */
    @GET("Trade/GetWalletList")
    suspend fun fetchWalletBalanceDetails(
        @Query("pos") page: String?,
        @Query("limit") limit: String?
    ): JsonResult<BalanceDetail?>?

    /**
     * 获取用户钱包
     */
    @GET("Trade/GetUserWallet")
    suspend fun fetchUserWallet(): JsonResult<WalletInfo?>?

    /**
     * 钱包服务列表
     */
    @GET("Trade/GetServiceList")
    suspend fun fetchWalletServices(): JsonResult<WalletMainServiceModel?>?

    /**
     * 获取退款申请
     */
    @GET("Trade/RefundApplyList")
    suspend fun fetchRefundApplies(): JsonResult<List<ApplyRefundModel?>?>?

    /**
     * 提交退款申请 回滚
     *
     * @param idx 申请id
     * @param orderId 订单id
     * @param orderType 订单类型
     */
    @GET("Trade/RefundBacktrack")
    fun backtrackRefund(
        @Query("apply_id") idx: String?,
        @Query("order_id") orderId: String?,
        @Query("order_type") orderType: String?
    ): Call<JsonBaseResult?>

    /**
     * 提交退款申请 退款到钱包
     *
     * @param idx 申请id
     * @param money 金额
     * @param order_number 订单号
     */
    @GET("Trade/RefundAddToWallet")
    fun refundToWallet(
        @Query("apply_id") idx: String?,
        @Query("money") money: String?,
        @Query("order_number") order_number: String?
    ): Call<JsonBaseResult?>
}
