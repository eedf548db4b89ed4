/*
 * Lets web pages check whether the app may post notifications and open the app's system settings
 * page, under the "notification" bridge host.
 */
package jsbridge.host

import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationManagerCompat
import app.common.Logger2
import app.web.bridge.JsCallbackResult
import webview.jsbridge.core.BridgeAware
import com.dratetia.support.clwebview.jsbridge.annotation.JSAction
import com.dratetia.support.clwebview.jsbridge.annotation.JSCallBack
import com.dratetia.support.clwebview.jsbridge.annotation.JSHost

@JSHost(action = "notification")
class NotificationHost : BridgeAware() {

    @JSAction(model = "permission")
    fun permission(@JSCallBack callbackMsg: JsCallbackResult) {
        val permission = NotificationManagerCompat.from(context).areNotificationsEnabled()
        // The reply carries a readable message, plus a permission code of 1 when notifications are
        // enabled or -1 when they are off.
        callbackMsg.message = if (permission) "有权限" else "无权限"
        val code = if (permission) 1 else -1
        callbackMsg.data.put("permission", code)
        sendCallbackMessage(callbackMsg)
    }

    @JSAction(model = "setting")
    fun setting(@JSCallBack callbackMsg: JsCallbackResult) {
        // The callback is sent before the settings screen starts, so a failure caught below is
        // only logged and never reaches the page. FLAG_ACTIVITY_NEW_TASK lets startActivity run
        // from a non-activity context.
        sendCallbackMessage(callbackMsg)
        try {
            val localIntent = Intent()
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // 跳转到应用详情设置页：
            localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            localIntent.data = Uri.fromParts("package", context.packageName, null)
            context.startActivity(localIntent)
        } catch (throwable: Throwable) {
            Logger2.errorThrowable(throwable)
        }
    }
}
