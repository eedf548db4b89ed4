package app.rentaria.api

import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.rentaria.model.CarModelListResultModel
import com.dratetia.rentaria.model.CarSeriesCategoryList
import com.dratetia.support.cldata.HOST
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * These are the same HOST values as on UserApi.
 */
@HOST(
    releaseUrl = "https://community.alpha.example/",
    signMethod = 1,
    preUrl = "http://communitypre.alpha.example/",
    testUrl = "http://community-test.alpha.example/",
    dynamicHostKey = "dratetia_https"
)
/**
 * uptime is a non-null Long and is always sent, even when it is 0. dratetia_id is dropped from the
 * query when null.
 */
interface CarSeriesApi {

    /**
     * 请求车型数据
     *
     * @param dratetiaCarSerial 车辆车系id
     */
    @GET("Common/GetStyleList")
    suspend fun fetchCarStyles(@Query("dratetia_id") dratetiaCarSerial: String?): JsonResult<CarModelListResultModel?>?

    /**
     * 请求车系数据
     *
     * @param updateTime 时间
     */
    @GET("common/cartype")
    suspend fun fetchCarSeriesCategories(@Query("uptime") updateTime: Long): JsonResult<CarSeriesCategoryList?>?

}
