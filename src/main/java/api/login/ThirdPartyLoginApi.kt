/*
 * Declares a Retrofit endpoint that posts an app id and an authorization code as form fields to
 * the passport host and returns a call yielding a JsonResult2 with the third-party user's info.
 */
package api.login

import app.login.model.JsonResult2
import com.dratetia.support.cldata.HOST
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@HOST(
    preUrl = "https://passportpre.example/",
    releaseUrl = "https://passport.example/",
    testUrl = "https://passport-test.example/",
    dynamicHostKey = "passport",
    signMethod = 1
)
interface ThirdPartyLoginApi {

    @FormUrlEncoded
    @POST("api_v2/get_userinfo_thirdparty")
    fun fetchThirdPartyUserInfo(
        @Field("app_id") appId: String,
        @Field("code") code: String
    ): Call<JsonResult2>
}
