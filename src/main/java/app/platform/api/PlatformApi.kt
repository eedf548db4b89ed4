/*
 * Retrofit interface whose @HOST annotation gives per-environment base URLs and a signing method
 * for one GET call, which returns a string map wrapped in ApiResponse.
 */
package app.platform.api

import com.dratetia.support.cldata.HOST
import app.net.model.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.Call

@HOST(
    preUrl = "http://api-pre.example",
    releaseUrl = "https://api.example/",
    testUrl = "http://api-test.example/",
    signMethod = 2
)
interface PlatformApi {


    @GET("Platform/Tyrz")
    fun queryNetworkInfo(
        @Query("network") network: String,
        @Query("carrier") carrier: String,
        @Query("networkType") networkType: String
    ): Call<ApiResponse<HashMap<String, String>>>
}
