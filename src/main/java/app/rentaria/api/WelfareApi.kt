/*
 * Reads welfare coupon history through two suspend GETs: one coupon's detail by welfareId, or a
 * paged list by type, pos and limit.
 */
package app.rentaria.api

import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.rentaria.model.coupon.CouponDetailShellModel
import com.dratetia.rentaria.model.coupon.CouponListModel
import com.dratetia.support.cldata.HOST
import retrofit2.http.GET
import retrofit2.http.Query

@HOST(
    releaseUrl = "https://welfare2.alpha.example/",
    signMethod = 1,
    testUrl = "http://welfare2-test.alpha.example/",
    dynamicHostKey = "welfare_php"
)
interface WelfareApi {

    /**
     * 获取优惠券信息
     *
     * @param id 福利id
     */
    @GET("api/w.api?_mt=welfare.getWelfareHistory")
    suspend fun fetchWelfareHistory(@Query("welfareId") id: String?): JsonResult<CouponDetailShellModel?>?

    /**
     * 获取优惠券列表
     *
     * @param type 类型
     * @param pos 分页开始
     * @param limit 分页条数
     */
    @GET("api/w.api?_mt=welfare.getWelfareHistories")
    suspend fun fetchWelfareHistories(@Query("type") type: Int,
                             @Query("pos") pos: String?,
                             @Query("limit") limit: Int): JsonResult<CouponListModel?>?


}
