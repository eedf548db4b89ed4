/*
 * Runs a simple violation lookup by plate number and plate type, optionally narrowed by engine
 * number and VIN.
 */
package app.rentaria.api

import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.rentaria.model.ViolationsQueryResultModel
import com.dratetia.support.cldata.HOST
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * preUrl and releaseUrl name the same host.
 */
@HOST(
    preUrl = "https://api-query.beta.example/",
    releaseUrl = "https://api-query.beta.example/",
    testUrl = "http://apiquery-test.beta.example/"
)
/**
 * carno and cartype are non-null and always sent. A null ecode or vcode is left out, so a call
 * with plate data only sends just two query keys.
 */
interface ViolationQueryApi {
    /**
     * 查违章
     *
     * @param carNumber    车牌号
     * @param carType      车牌类型
     * @param engineNumber 发动机号
     * @param vin          车架号
     */
    @GET("partner/querysimple")
    suspend fun queryViolationsSimple(
        @Query("carno") carNumber: String,
        @Query("cartype") carType: String,
        @Query("ecode") engineNumber: String?,
        @Query("vcode") vin: String?
    ): JsonResult<ViolationsQueryResultModel?>?
}
