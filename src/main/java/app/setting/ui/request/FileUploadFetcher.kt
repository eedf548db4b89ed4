/*
 * Uploads one image file and sends the server's reply to a flow collector. The file at filePath is
 * wrapped as a multipart part named "file" that carries the file's own name. It is sent through
 * the upload service, and the result, null included, is emitted exactly once.
 */
package app.setting.ui.request

import com.dratetia.rentaria.model.UploadImageResultModel
import com.dratetia.architecture.repo.retrofit.JsonResult
import java.io.File
import app.rentaria.api.FileUploadApi
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class FileUploadFetcher(private val holder: ServiceHolder2, private val filePath: String) {
    suspend fun invoke(collector: FlowCollector<JsonResult<UploadImageResultModel?>?>) {
        val file = File(filePath)
        val reqBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val partBody = MultipartBody.Part.createFormData("file", file.name, reqBody)
        val result = (holder.fileUploadService.value as FileUploadApi).uploadImage(1, 1, partBody)
        collector.emit(result)
    }
}
