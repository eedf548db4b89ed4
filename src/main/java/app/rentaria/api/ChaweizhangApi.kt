/*
 * Fetches traffic violations near a coordinate pair through a suspend GET, paged by start and
 * limit.
 */
package app.rentaria.api

import com.dratetia.architecture.repo.retrofit.JsonListResult
import com.dratetia.rentaria.model.NearbyViolationModel
import com.dratetia.support.cldata.HOST
import retrofit2.http.GET
import retrofit2.http.Query

@HOST(
    releaseUrl = "https://query.beta.example/",
    signMethod = 2,
    preUrl = "https://query.beta.example/",
    testUrl = "http://query-test.beta.example/",
    dynamicHostKey = "chaweizhang"
)
/**
 * The path already carries type=gcj, so Retrofit appends action, lng, lat, limit and start after
 * it. All five are non-null and always sent; the two Ints go as their decimal text.
 */
interface ChaweizhangApi {

    /**
     * 获取附近违章数据
     */
    @GET("dataif?type=gcj")
    suspend fun fetchNearbyViolations(
        @Query("action") violationType: String,
        @Query("lng") longitude: String,
        @Query("lat") latitude: String,
        @Query("limit") limit: Int,
        @Query("start") start: Int
    ): JsonListResult<NearbyViolationModel?>?
}
