/*
 * Downloads an image from an http or https URL and saves it to device storage and the system
 * gallery, under the "data" bridge host. savePic checks the URL on the calling thread. A new
 * thread then streams the body into a file under AppUtils.getFilesDirOrCache, inserts that file
 * into MediaStore and has DeviceInfo2 scan it before replying.
 */
package jsbridge.host

import android.net.Uri
import android.provider.MediaStore
import app.common.DeviceInfo2
import app.common.NumericConstants
import app.support.base.update.AppUtils
import app.web.bridge.JsCallbackResult
import webview.jsbridge.core.BridgeAware
import com.dratetia.support.clwebview.jsbridge.annotation.JSAction
import com.dratetia.support.clwebview.jsbridge.annotation.JSCallBack
import com.dratetia.support.clwebview.jsbridge.annotation.JSHost
import com.dratetia.support.clwebview.jsbridge.annotation.JSQuery
import java.io.File
import java.io.IOException
import java.net.URL
import java.util.concurrent.TimeUnit

@JSHost(action = "data")
class DataHost : BridgeAware() {

    @JSAction(model = "savePic")
    fun savePic(
        @JSQuery(query = "pic") pic: String?,
        @JSCallBack callbackMsg: JsCallbackResult
    ) {
        try {
            val target = URL(pic)
            require(isHttpUrl(target))
            val connection = target.openConnection()
            connection.readTimeout = TimeUnit.SECONDS.toMillis(30).toInt()
            object : Thread() {
                override fun run() {
                    try {
                        val files = AppUtils.getFilesDirOrCache(context)
                        val inputStream = connection.inputStream
                        // The file name is the current time in milliseconds with a .jpg suffix,
                        // whatever format the server returned.
                        val file = File(files, "${System.currentTimeMillis()}.jpg")
                        NumericConstants.writeStream(file, inputStream)
                        try {
                            inputStream.close()
                        } catch (e: IOException) {
                        }
                        // 插入媒体库
                        MediaStore.Images.Media.insertImage(context.contentResolver, file.absolutePath, file.name, null)
                        // 通知刷新
                        DeviceInfo2.scanMediaFile(context, Uri.fromFile(file))
                        // On success, resultCode is sent unchanged; any exception while reading,
                        // writing, inserting or scanning sets it to -1 instead.
                        sendCallbackMessage(callbackMsg)
                    } catch (e: Exception) {
                        callbackMsg.resultCode = -1
                        sendCallbackMessage(callbackMsg)
                    }
                }
            }.start()
        } catch (e: Exception) {
        }
    }

    private fun isHttpUrl(url: URL): Boolean {
        val protocol = url.protocol
        return protocol.equals("http", ignoreCase = true) || protocol.equals("https", ignoreCase = true)
    }

}
