/*
 * Declares Retrofit calls to the community service: reloading login info, logging in through the
 * oauth/weixin, oauth/sina and oauth/tencent endpoints, and binding a phone. Each provider has a
 * pair of methods that post to the same path. The login form is parsed as a LoginResponse. The
 * bind form adds avatar, nick, phone and captcha fields and is parsed as a TokenResponse, so on
 * the wire the only difference is those extra fields. Field and query values are sent as given,
 * and Retrofit drops any whose value is null.
 */
package app.platform.api;

import com.dratetia.support.cldata.HOST;

import login.data.BindPhoneResponse;
import login.data.JsonResponse;
import login.data.LoginResponse;
import login.data.TokenResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import retrofit2.Call;

/**
 * Paths below have no leading slash, so Retrofit appends them to the base URL's path; with the
 * release URL as base, getLoginInfo requests that base plus user/logininfo. The base URL is chosen
 * by whoever builds the Retrofit instance, and this annotation only records the pre, release and
 * test URLs, the dynamic host key and signMethod 1 for code that reads it. bindPhone is a GET, so
 * its phone and captcha go in the query string rather than a form body.
 */
@HOST(
        dynamicHostKey = "dratetia_https",
        signMethod = 1,
        preUrl = "https://community-pre.example/",
        releaseUrl = "https://community.example/",
        testUrl = "https://community-test.example/"
)
public interface CommunityApi {

    /**
     * 刷新个人信息
     */
    @GET("user/logininfo")
    Call<JsonResponse> getLoginInfo();

    /**
     * 微信第三方登录
     */
    @FormUrlEncoded
    @POST("oauth/weixin")
    Call<LoginResponse> oauthWeixinLogin(@Field("access_token") String accessToken,
                                         @Field("refresh_token") String refreshToken,
                                         @Field("unionid") String unionId,
                                         @Field("openid") String openid);

    /**
     * 微信第三方登录关联手机号
     */
    @FormUrlEncoded
    @POST("oauth/weixin")
    Call<TokenResponse> oauthWeixinBind(@Field("access_token") String accessToken,
                                        @Field("refresh_token") String refreshToken,
                                        @Field("unionid") String unionId,
                                        @Field("openid") String openid,
                                        @Field("avatar") String avatar,
                                        @Field("nick") String nick,
                                        @Field("phone") String phone,
                                        @Field("captcha") String captcha);

    /**
     * 微博第三方登录
     */
    @FormUrlEncoded
    @POST("oauth/sina")
    Call<LoginResponse> oauthSinaLogin(@Field("access_token") String accessToken);

    /**
     * 微博第三方登录关联手机号
     */
    @FormUrlEncoded
    @POST("oauth/sina")
    Call<TokenResponse> oauthSinaBind(@Field("access_token") String accessToken,
                                      @Field("avatar") String avatar,
                                      @Field("nick") String nick,
                                      @Field("phone") String phone,
                                      @Field("captcha") String captcha);


    /**
     * qq第三方登录
     */
    @FormUrlEncoded
    @POST("oauth/tencent")
    Call<LoginResponse> oauthTencentLogin(@Field("access_token") String accessToken,
                                          @Field("openid") String openid);


    /**
     * qq第三方登录关联手机号
     */
    @FormUrlEncoded
    @POST("oauth/tencent")
    Call<TokenResponse> oauthTencentBind(@Field("access_token") String accessToken,
                                         @Field("openid") String openid,
                                         @Field("avatar") String avatar,
                                         @Field("nick") String nick,
                                         @Field("phone") String phone,
                                         @Field("captcha") String captcha);

    /**
     * 绑定手机号
     */
    @GET("user/bind_phone")
    Call<BindPhoneResponse> bindPhone(@Query("phone") String phone,
                                      @Query("captcha") String captcha);
}
