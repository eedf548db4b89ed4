/*
 * Uploads one image as a multipart POST, sending auth_type and ftype as named parts beside the
 * file part.
 */
package app.rentaria.api

import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.rentaria.model.UploadImageResultModel
import com.dratetia.support.cldata.HOST
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

@HOST(
    releaseUrl = "https://file.alpha.example/",
    preUrl = "https://filepre.alpha.example/",
    testUrl = "https://upload-test.alpha.example/",
    dynamicHostKey = "file_upload"
)
interface FileUploadApi {

    /**
     * 上传图片
     *
     * @param file 文件
     */
    @Multipart
    @POST("upload")
    suspend fun uploadImage(@Part("auth_type") auth_type: Int, @Part("ftype") ftype: Int, @Part file: MultipartBody.Part): JsonResult<UploadImageResultModel?>?
}
