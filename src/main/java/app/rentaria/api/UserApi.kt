package app.rentaria.api

import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.architecture.repo.retrofit.JsonBaseResult
import com.dratetia.rentaria.model.user.UserInfo
import com.dratetia.support.cldata.HOST
import retrofit2.http.GET
import retrofit2.http.QueryMap

@HOST(
    releaseUrl = "https://community.alpha.example/",
    signMethod = 1,
    preUrl = "http://communitypre.alpha.example/",
    testUrl = "http://community-test.alpha.example/",
    dynamicHostKey = "dratetia_https"
)
/**
 * saveUserInfo turns every map entry into a query parameter on a GET. Retrofit rejects null keys
 * or values, which the non-null Map type rules out. JsonBaseResult here is the rentaria.model
 * type.
 */
interface UserApi {
    /**
     * 获取用户信息
     */
    @GET("user/logininfo")
    suspend fun fetchLoginInfo(): JsonResult<UserInfo?>?

    /**
     * 保存用户信息
     */
    @GET("user/save_info")
    suspend fun saveUserInfo(@QueryMap qMap: Map<String, String>): JsonBaseResult?
}
