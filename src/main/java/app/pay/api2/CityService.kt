/*
 * Retrofit endpoint for the city list by level and update time. Its HOST entry also sets
 * signMethod 2.
 */
package app.pay.api2

import app.net.model.ApiResponse
import app.model.CLBCCityResultModel
import com.dratetia.support.cldata.HOST
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

@HOST(releaseUrl = "https://platform.example/", preUrl = "http://platform-pre.example", testUrl = "http://platform-test.example/", signMethod = 2)
interface CityService {

    /**
     * A null time leaves out the updateTime query parameter, because Retrofit drops null query
     * values.
     */
    @GET("City/getCityList")
    fun getCityList(@Query("level") level: Int, @Query("updateTime") time: String?): Call<ApiResponse<CLBCCityResultModel>>
}
