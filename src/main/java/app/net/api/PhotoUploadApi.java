/*
 * Retrofit multipart upload of one image plus an int type part, answered as a raw Gson JsonObject.
 * The escaped quotes in the part name close it early, so the header names the part temp and adds
 * filename temp.jpg.
 */
package app.net.api;

import com.dratetia.support.cldata.HOST;
import com.google.gson.JsonObject;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

@HOST(dynamicHostKey = "photo_upload",
        releaseUrl = "https://upload.example/",
        preUrl = "https://upload-pre.example",
        testUrl = "https://upload.example/")
public interface PhotoUploadApi {

    /**
     * 图片上传
     */
    @Multipart
    @POST("upload3.php")
    Call<JsonObject> uploadPhoto(@Part("type") int type,
                                 @Part("temp\"; filename=\"temp.jpg") RequestBody requestBody);


}
