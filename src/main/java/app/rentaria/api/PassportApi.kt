/*
 * Covers account actions on the passport host: requesting an SMS captcha, logging out, refreshing
 * the auth cookie, checking deactivation access and deactivating with a phone captcha. Only
 * refreshAuthCookie is suspend and runs its request when called. The other four return a Call that
 * does nothing until executed or enqueued, and each Call runs once, so a retry needs clone().
 */
package app.rentaria.api

import com.dratetia.architecture.repo.retrofit.JsonBaseResult
import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.rentaria.model.login.DeleteAccountCheckAccessResult
import login.data.SmsCaptchaResponse
import com.dratetia.support.cldata.HOST
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

@HOST(
    releaseUrl = "https://passport.alpha.example/",
    signMethod = 1,
    preUrl = "https://passportpre.alpha.example/",
    testUrl = "https://passport-test.alpha.example/",
    dynamicHostKey = "passport"
)
/**
 * Retrofit skips form fields whose value is null, so requestSmsCaptcha posts only the captcha
 * fields actually given. voice is an Int and is always sent. For example,
 * requestSmsCaptcha("138…", null, null, null, 0, "login") posts only phone, voice and action.
 */
interface PassportApi {
    /**
     * 请求短信验证码
     *
     * @param phone       手机号
     * @param captcha     图形验证码
     * @param imageCode   图片验证码
     * @param imageTicket 图片验证码票据
     * @param voice       语音验证码标志
     * @param action      操作类型
     */
    @FormUrlEncoded
    @POST("api_v2/get_sms_captcha")
    fun requestSmsCaptcha(
        @Field("phone") phone: String?,
        @Field("verify_code") captcha: String?,
        @Field("image_code") imageCode: String?,
        @Field("api_ticket") imageTicket: String?,
        @Field("voice") voice: Int,
        @Field("action") action: String?
    ): Call<SmsCaptchaResponse?>

    /**
     * 退出登录
     *
     */
    @POST("api_v2/logout")
    fun logout(): Call<JsonBaseResult?>

    /**
     * 刷新登录cookie
     */
    @GET("api_v2/refresh_auth_cookie")
    suspend fun refreshAuthCookie(): JsonBaseResult?

    /**
     * 检查账号注销权限接口
     */
    @POST("api_v2/deactivate_account_check")
    fun checkDeactivateAccess(): Call<JsonResult<DeleteAccountCheckAccessResult?>?>

    /**
     * 提交账号注销
     *
     * @param captcha 手机验证码
     */
    @FormUrlEncoded
    @POST("api_v2/deactivate_account")
    fun deactivateAccount(@Field("captcha") captcha: String?): Call<JsonBaseResult?>
}
