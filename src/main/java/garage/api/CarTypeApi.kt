/*
 * Retrofit declaration for fetching car series categories. The HOST annotation supplies the test,
 * pre and release base URLs.
 */
package garage.api

import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.module.garage.model.CLGarageCarSeriesCategoryList
import com.dratetia.support.cldata.HOST
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.Call

@HOST(
    signMethod = 1,
    testUrl = "http://community-test.example/",
    preUrl = "http://communitypre.example/",
    releaseUrl = "https://community.example/",
    dynamicHostKey = "dratetia_https"
)
interface CarTypeApi {

    /**
     * Returns an unexecuted Call. The caller runs it and passes updateTime as the uptime query
     * value.
     */
    @GET("common/cartype")
    fun getCarTypes(@Query("uptime") updateTime: Long): Call<JsonResult<CLGarageCarSeriesCategoryList>>
}
