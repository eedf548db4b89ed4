/*
 * Serves the "openApi" bridge host with an app install check, launching an app by package name,
 * and opening a URL in an outside handler. The first two set resultCode to 1 and report the
 * outcome as a data "code" of 1 or -1. openWithBrowser instead reports success or failure through
 * resultCode itself.
 */
package jsbridge.host

import android.app.Application
import android.content.Intent
import android.net.Uri
import app.common.DeviceInfo2
import app.web.bridge.JsCallbackResult
import webview.jsbridge.core.BridgeAware
import com.dratetia.support.clwebview.jsbridge.annotation.JSAction
import com.dratetia.support.clwebview.jsbridge.annotation.JSCallBack
import com.dratetia.support.clwebview.jsbridge.annotation.JSHost
import com.dratetia.support.clwebview.jsbridge.annotation.JSQuery

@JSHost(action = "openApi")
class OpenApiHost : BridgeAware() {

    @JSAction(model = "isAppInstalled")
    fun isAppInstalled(
        @JSQuery(query = "name") packageName: String?,
        @JSCallBack callbackMsg: JsCallbackResult
    ) {
        val installed = DeviceInfo2.isPackageInstalled(context, packageName)
        callbackMsg.resultCode = 1
        // code is 1 only when DeviceInfo2 reports the package as installed, while resultCode stays
        // 1 in both cases.
        val code = if (!installed) -1 else 1
        callbackMsg.data.put("code", code)
        sendCallbackMessage(callbackMsg)
    }

    @JSAction(model = "openApp")
    fun openApp(@JSQuery(query = "name") packageName: String?, @JSCallBack callbackMsg: JsCallbackResult) {
        callbackMsg.resultCode = 1
        var code = -1
        // A null or blank name skips the lookup and replies -1. A missing launch intent, or any
        // exception while starting, also leaves -1, since code becomes 1 only after startActivity
        // returns.
        if (packageName.isNullOrBlank().not()) {
            try {
                val packageManager = context.packageManager
                val launchIntentForPackage = packageManager.getLaunchIntentForPackage(packageName!!)
                if (launchIntentForPackage != null) {
                    if (context is Application) {
                        // 以 Application 上下文启动时需加 FLAG_ACTIVITY_NEW_TASK
                        launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(launchIntentForPackage)
                    code = 1
                }
            } catch (e: Exception) {

            }
        }
        callbackMsg.data.put("code", code)
        sendCallbackMessage(callbackMsg)
    }

    @JSAction(model = "openWithBrowser")
    fun openWithBrowser(
        @JSQuery(query = "url") targetUrl: String?,
        @JSCallBack callbackMsg: JsCallbackResult
    ) {
        // A null or blank URL gives resultCode -1 with no intent built. Otherwise -1 is set only
        // if startActivity throws, for example when no activity handles the URI.
        if (targetUrl.isNullOrBlank().not()) {
            // 隐式启动
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl!!))
            if (context is Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            try {
                context.startActivity(intent)
                callbackMsg.resultCode = 1
            } catch (e: Exception) {
                callbackMsg.resultCode = -1
            }
        } else {
            callbackMsg.resultCode = -1
        }
        sendCallbackMessage(callbackMsg)
    }

}
