/*
 * Retrofit calls that save a car number and create a recognition record from an image URL; both
 * return an unparsed Gson JsonObject.
 */
package app.net.api;

import com.dratetia.support.cldata.HOST;
import com.google.gson.JsonObject;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

@HOST(dynamicHostKey = "car_owners_service",
        releaseUrl = "https://owner.example/",
        preUrl = "http://owner-pre.example/",
        testUrl = "http://owner-test.example/"
)
public interface CarNumberApi {

    /**
     * The caller builds the whole multipart body, parts and boundary included, because it goes out
     * as the entire request.
     */
    @POST("CarNumber/save")
    Call<JsonObject> saveCarNumber(@Body MultipartBody requestBody);


    /**
     * 创建识物记录
     */
    @GET("KnowCar/create")
    Call<JsonObject> createKnowCar(
            @Query("img_url") String imgUrl
    );




}
