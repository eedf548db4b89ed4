/*
 * Sends a wallet SMS captcha and withdraws wallet money through two suspend GETs. Their paths
 * already fix c, v and platform, and for withdrawal also channel.
 */
package app.rentaria.api

import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.architecture.repo.retrofit.JsonBaseResult
import com.dratetia.rentaria.model.WalletCaptchaModel
import com.dratetia.support.cldata.HOST
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Names only release and test hosts, with no preUrl or signMethod.
 */
@HOST(
    releaseUrl = "https://pay.alpha.example/",
    testUrl = "http://pay-test.alpha.example/"
)
/**
 * Both calls carry every value in the query string, including money and captcha. Any null argument
 * is left out rather than sent empty.
 */
interface PayApi {

    /**
     * 获取短信验证码
     *
     * @param type 验证码类型
     */
    @GET("api.php?c=order&v=sendSMS&platform=app")
    suspend fun sendWalletCaptcha(@Query("type") type: String?): JsonResult<WalletCaptchaModel?>?

    /**
     * 提现
     *
     * @param money   提现金额
     * @param captcha 短信验证码
     * @param retIdx  提现的微信Openid对应的ID
     * @param openid  提现的微信Openid
     */
    @GET("api.php?c=order&v=withdraw&channel=weixin_app&platform=app")
    suspend fun withdrawWallet(
        @Query("money") money: String?,
        @Query("captcha") captcha: String?,
        @Query("ret_idx") retIdx: String?,
        @Query("openid") openid: String?
    ): JsonBaseResult?

}
