/*
 * Uploads one local image file as multipart form data on the IO dispatcher and hands the returned
 * URL to the callback held by DeviceBridge. The loading view is shown before the upload and hidden
 * after it. The host's pendingCallback is cleared at the end whatever the outcome, so a later
 * upload needs a new callback set on the host.
 */
package app.jsapi.handlers

import app.converter.ServiceLocator
import app.rentaria.api.FileUploadApi
import e.a.d.ui.ToolbarMenuUtils as ToastCompat
import com.dratetia.rentaria.model.UploadImageResultModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class UploadImageCoroutine(
    private val host: DeviceBridge,
    private val filePath: String
) {
    suspend fun upload() {
        // The loading view is touched outside withContext, so this UI work runs on the calling
        // coroutine's dispatcher.
        host.hostFragment.loadingView.show()
        val result = withContext(Dispatchers.IO) {
            // Any failure building the request or calling the API, including a missing file,
            // becomes null here and is then treated like an empty URL.
            try {
                val imgFile = File(filePath)
                val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile)
                val body = MultipartBody.Part.createFormData(
                    "file",
                    imgFile.name,
                    requestFile
                )
                val api = ServiceLocator.get(FileUploadApi::class.java)
                api.uploadImage(1, 1, body)
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }
        val resultData: UploadImageResultModel? = result?.data

        val resultUrl = resultData?.file
        val receiver = host.pendingCallback
        if (receiver != null) {
            // A failed upload shows a toast but sends no reply to the page, and a missing receiver
            // means no reply either.
            if (resultUrl.isNullOrBlank().not()) {
                receiver.resultCode = 1
                receiver.data.put("url", resultUrl)
                host.sendCallbackMessage(receiver)
            } else {
                // 上传失败
                ToastCompat.showShortToast(host.hostFragment.context, "上传失败, 请稍后再试")
            }
        }
        host.hostFragment.loadingView.hide()
        host.pendingCallback = null
    }
}
