/*
 * Declares one Retrofit GET that fetches ad behaviour reward config for the given zone ids. It
 * returns a Call, which runs only when executed or enqueued; a null adId drops zoneIds from the
 * query.
 */
package app.rentaria.api

import com.dratetia.rentaria.model.JsonGlobalResult
import com.dratetia.rentaria.model.ad.AdBehaviorRewardModel
import com.dratetia.support.cldata.HOST
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

@HOST(
    releaseUrl = "https://msg.beta.example/",
    signMethod = 3,
    testUrl = "http://msg-test.beta.example/",
    dynamicHostKey = "advert"
)
interface AdApi {
    /**
     * 获取广告行为奖励
     * @param adId 广告位ID
     */
    @GET("adapi/encourage/config")
    fun fetchAdBehaviorRewards(@Query("zoneIds") adId: String?): Call<JsonGlobalResult<AdBehaviorRewardModel?>?>
}
