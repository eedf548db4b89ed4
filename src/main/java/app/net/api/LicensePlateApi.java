/*
 * One Retrofit GET that sends an image URL and gets a list wrapped in ApiResponse.
 */
package app.net.api;

import com.dratetia.support.cldata.HOST;

import java.util.List;

import app.net.model.ApiResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * description: 获取车牌号信息
 */

@HOST(releaseUrl = "https://platform.example/",
        preUrl = "http://platform-pre.example",
        testUrl = "http://platform-test.example/",
        signMethod = 2
)
public interface LicensePlateApi {

    /**
     * The items are typed Object, so Gson leaves them as generic maps, lists or primitives, and
     * callers must cast them.
     */
    @GET("Platform/getLicensePlateInfo")
    Call<ApiResponse<List<Object>>> getLicensePlateInfo(@Query("image_url") String imageUrl);


}
