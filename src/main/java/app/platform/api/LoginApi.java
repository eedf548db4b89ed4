/*
 * Declares Retrofit calls to the passport service for phone-based sign-in: mobile-token login, a
 * phone validity check, password login, SMS-captcha login, password reset and a request for an SMS
 * captcha. Password login, captcha login, reset and the captcha request all carry the same
 * verify_code, image_code and api_ticket fields. The response types in this package expose
 * api_ticket and captcha_url, so a value from one reply can be sent back on the next call. voice
 * is a primitive int, so unlike the String fields it is never dropped as null.
 */
package app.platform.api;

import com.dratetia.support.cldata.HOST;

import login.data.AuthResponse;
import login.data.LoginResponse;
import login.data.SmsCaptchaResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import retrofit2.Call;

/**
 * As in CommunityApi, paths lack a leading slash and are appended to the chosen base URL; here the
 * annotation uses the passport key with the same signMethod 1. isValidPhone is the only GET and
 * sends phone as a query parameter. loginWithCaptcha is the only call parsed as AuthResponse
 * rather than LoginResponse or SmsCaptchaResponse.
 */
@HOST(
        dynamicHostKey = "passport",
        signMethod = 1,
        preUrl = "https://passport-pre.example/",
        releaseUrl = "https://passport.example/",
        testUrl = "https://passport-test.example/"
)
public interface LoginApi {
    /**
     * 登陆/注册
     */
    @FormUrlEncoded
    @POST("api_v2/login_with_mobile")
    Call<LoginResponse> loginWithMobile(
            @Field("token") String token
    );

    /**
     * 是否合法电话号码
     */
    @GET("api/is_valid_phone")
    Call<LoginResponse> isValidPhone(@Query("phone") String phone);

    /**
     * 手机号密码登录
     */
    @FormUrlEncoded
    @POST("api_v2/login")
    Call<LoginResponse> login(@Field("phone") String phone,
                              @Field("password") String password,
                              @Field("verify_code") String verifyCode,
                              @Field("image_code") String imageCode,
                              @Field("api_ticket") String apiTicket);

    /**
     * 验证码登录/注册
     *
     * @param gdCitycode 城市code
     */
    @FormUrlEncoded
    @POST("api_v2/login_with_captcha")
    Call<AuthResponse> loginWithCaptcha(@Field("phone") String phone,
                                        @Field("captcha") String captcha,
                                        @Field("gd_citycode") String gdCitycode,
                                        @Field("verify_code") String verifyCode,
                                        @Field("image_code") String imageCode,
                                        @Field("api_ticket") String apiTicket);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("api_v2/reset_password")
    Call<LoginResponse> resetPassword(@Field("phone") String phone,
                                      @Field("captcha") String captcha,
                                      @Field("password") String password,
                                      @Field("verify_code") String verifyCode,
                                      @Field("image_code") String imageCode,
                                      @Field("api_ticket") String apiTicket);

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("api_v2/get_sms_captcha")
    Call<SmsCaptchaResponse> getSmsCaptcha(@Field("phone") String phone,
                                           @Field("verify_code") String verifyCode,
                                           @Field("image_code") String imageCode,
                                           @Field("api_ticket") String apiTicket,
                                           @Field("voice") int voice);
}
