/*
 * Declares two multipart photo uploads, a general one keyed by file type and an ID-card one used
 * in the proxy-handling flow. Both return the raw JSON reply.
 */
package app.carservice.util;

import com.dratetia.support.cldata.HOST;
import com.google.gson.JsonObject;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import retrofit2.Call;
/**
 * As in the file upload, each file part's name sets a fixed "temp.jpg" filename in the part
 * header. The two methods post to different scripts under the same host.
 */
@HOST(testUrl = "https://photo-upload.example/" ,
        releaseUrl = "https://photo-upload.example/" ,
        preUrl = "https://photo-upload-pre.example",
        dynamicHostKey = "photo_upload")
public interface PhotoUploadApi {

    /**
     * 上传文件
     * @param fileType 文件类型
     * @param param 文件流
     * @return Json代码
     */
    @Multipart
    @POST("upload3.php")
    Call<JsonObject> uploadPhoto(@Part("type") int fileType,
                          @Part("temp\"; filename=\"temp.jpg") RequestBody param);

    /**
     * 代办流程上传身份证照片
     */
    @Multipart
    @POST("upload_id.php")
    Call<JsonObject> uploadPhotoId(@Part("type") int type,
                                 @Part("temp\"; filename=\"temp.jpg") RequestBody file);
}
