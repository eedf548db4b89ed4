/*
 * Declares a single multipart upload that sends a type, an auth type, a file format and the file
 * body, and returns the raw JSON reply.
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
 * The file part's name embeds a filename, so its Content-Disposition header reads name "temp" with
 * filename "temp.jpg" whatever the bytes are.
 */
@HOST(testUrl = "https://file-upload-test.example/" ,
        releaseUrl = "https://file.example/" ,
        preUrl = "https://file-pre.example/",
        dynamicHostKey = "file_upload")
public interface FileUploadApi {

    /**
     * 上传文件
     * @param authType 上传类型
     * @param fileType 文件格式
     * @param param 文件流
     * @return Json代码
     */
    @Multipart
    @POST("upload")
    Call<JsonObject> uploadFile(@Part("type") int type,
                                @Part("auth_type") int authType,
                                @Part("ftype") int fileType,
                                @Part("temp\"; filename=\"temp.jpg") RequestBody param);
}
