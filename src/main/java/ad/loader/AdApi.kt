/*
 * Retrofit interface for the ad server, whose host, test host, dynamic host key and signing method
 * come from the HOST annotation. fetchMessages sends everything as query parameters and parses
 * JsonAdInfo, while requestScreenAds posts a form and returns the raw body as a String.
 */
package ad.loader

import app.ad.model.JsonAdInfo
import com.dratetia.support.cldata.HOST
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

@HOST(releaseUrl = "https://msg.ads.example/", testUrl = "http://msg-test.ads.example/", dynamicHostKey = "advert", signMethod = 3)
interface AdApi {
    @GET("msg/supplier/msgs")
    fun fetchMessages(
        @Header("User-Agent") ua: String,
        @QueryMap adCommonParams: Map<String, String>,
        @Query("zoneIds") zoneIds: String,
        @Query("preloadedKeys") keys: String
    ): Call<JsonAdInfo>

    @POST("adapi/screen")
    @FormUrlEncoded
    fun requestScreenAds(
        @Header("User-Agent") ua: String,
        @FieldMap adCommonParams: Map<String, String>,
        @Field("zoneIds") zoneIds: String?,
        @Field("sdkExt") sdkExt: String?,
        @Field("imageURL") imageURL: String?
    ): Call<String>
}
