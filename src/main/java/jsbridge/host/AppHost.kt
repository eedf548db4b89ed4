/*
 * Exposes native actions to web pages under the "app" bridge host: an HTTP fetch, app install
 * checks and launches, network type, opening URI schemes and posting EventBus events. Actions
 * reply by filling the injected JsCallbackResult and passing it to sendCallbackMessage from
 * BridgeAware. Outcomes appear as a data "code" of 1 or -1, or as a negative resultCode on
 * failure. fetch prepares the connection on the calling thread, then reads the response on a new
 * thread that sends the reply after fetch has returned.
 */
package jsbridge.host

import android.content.Intent
import android.net.Uri
import app.common.DeviceInfo2
import app.common.NetType
import app.common.NumericConstants
import app.converter.ServerSetting
import app.support.base.update.AppUtils
import app.web.bridge.BridgeMessage
import app.web.bridge.JsCallbackResult
import webview.jsbridge.core.BridgeAware
import com.dratetia.support.clwebview.jsbridge.annotation.JSAction
import com.dratetia.support.clwebview.jsbridge.annotation.JSCallBack
import com.dratetia.support.clwebview.jsbridge.annotation.JSHost
import com.dratetia.support.clwebview.jsbridge.annotation.JSQuery
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.net.URL
import java.util.concurrent.TimeUnit

@JSHost(action = "app")
class AppHost : BridgeAware() {

    @JSAction(model = "fetch")
    fun fetch(
        @JSQuery(query = "params") params: String?,
        @JSQuery(query = "headers") headers: String?,
        @JSQuery(query = "url") fetchUrl: String?,
        @JSCallBack callbackMsg: JsCallbackResult
    ) {
        val url = fetchUrl ?: ""
        try {
            // Each params key and its optString value are appended in JSONObject key order, so
            // {"a":1,"b":"x"} turns url into url?a=1&b=x, and an empty object leaves a trailing
            // "?".
            val sb = StringBuilder(url)
            if (params != null) {
                sb.append("?")
                val jsonObject = JSONObject(params)
                val iterator = jsonObject.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    val value = jsonObject.optString(key)
                    sb.append(key)
                    sb.append("=")
                    sb.append(value)
                    if (iterator.hasNext()) {
                        sb.append("&")
                    }
                }
            }
            // Invalid params or headers JSON, a malformed result from ServerSetting.url, or a
            // protocol rejected by require all throw into the outer catch, which replies with
            // resultCode -1.
            val target = URL(ServerSetting.url(sb.toString()))
            require(isHttpUrl(target))
            // openConnection only creates the connection object, and nothing is sent until
            // inputStream is read on the worker thread, so headers set below still take effect.
            val connection = target.openConnection()
            connection.readTimeout = TimeUnit.SECONDS.toMillis(30).toInt()
            if (headers != null) {
                sb.append("?")
                val jsonObject = JSONObject(headers)
                val iterator = jsonObject.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    val value = jsonObject.optString(key)
                    connection.setRequestProperty(key, value)
                }
            }
            // The blocking read runs on a plain Thread, so the bridge call returns at once and the
            // reply comes later from that thread.
            object : Thread() {
                override fun run() {
                    try {
                        val inputStream = connection.inputStream
                        var responseString = NumericConstants.readToString(inputStream)
                        // 转义反斜杠和双引号，便于回传给 JS
                        responseString = responseString.replace("(\\\\)([^utrn])".toRegex(), "\\\\\\\\$1$2")
                        // The lookbehind needs a preceding non-backslash character, so a"b becomes
                        // a\"b, an existing \" is left alone, and a quote at the very start of the
                        // body is not matched.
                        responseString = responseString.replace("(?<=[^\\\\])(\")".toRegex(), "\\\\\"")
                        callbackMsg.data.put("body", responseString)
                        sendCallbackMessage(callbackMsg)

                    } catch (e: Exception) {
                        // -2 marks a failure while connecting or reading, separate from the -1
                        // used for setup errors.
                        callbackMsg.resultCode = -2
                        sendCallbackMessage(callbackMsg)
                    }
                }
            }.start()
        } catch (e: Exception) {
            callbackMsg.resultCode = -1
            sendCallbackMessage(callbackMsg)
        }
    }

    @JSAction(model = "isAppInstalled")
    fun isAppInstalled(
        @JSQuery(query = "name") packageName: String?,
        @JSQuery(query = "os") os: String?,
        @JSCallBack callbackMsg: JsCallbackResult
    ) {
        // The reply is sent only when os is exactly "android"; any other value, including null,
        // returns without a callback.
        if ("android" == os) {
            val code = if (DeviceInfo2.isPackageInstalled(context, packageName)) 1
            else -1
            callbackMsg.data.put("code", code)
            sendCallbackMessage(callbackMsg)
        }
    }

    @JSAction(model = "launchApp")
    fun launchApp(
        @JSQuery(query = "name") packageName: String?,
        @JSCallBack callbackMsg: JsCallbackResult
    ) {
        // code reports whether the package is installed, so 1 means the package was found and a
        // launch was attempted.
        val installed = DeviceInfo2.isPackageInstalled(context, packageName)
        if (installed) {
            DeviceInfo2.launchApp(context, packageName)
        }
        val code = if (installed) 1 else -1
        callbackMsg.data.put("code", code)
        sendCallbackMessage(callbackMsg)
    }

    /**
     * 获取网络状态
     * */
    @JSAction(model = "netStatus")
    fun netStatus(@JSCallBack callbackMsg: JsCallbackResult) {
        val networkType = AppUtils.getNetworkType(context)
        // 1 for mobile, 2 for Wi-Fi, and -1 for every other NetType value.
        val code = when {
            networkType == NetType.MOBILE -> 1
            networkType == NetType.WIFI -> 2
            else -> -1
        }
        callbackMsg.data.put("code", code)
        sendCallbackMessage(callbackMsg)
    }

    @JSAction(model = "openSchema")
    fun openSchema(
        @JSQuery(query = "schema") schema: String?,
        @JSCallBack callbackMsg: JsCallbackResult
    ) {
        val intent = Intent(Intent.ACTION_VIEW)
        val url = schema ?: ""
        intent.data = Uri.parse(url)
        var code = -1
        // A null from resolveActivity means no activity handles the URI, so nothing starts and
        // code stays -1.
        if (intent.resolveActivity(context.packageManager) != null) {
            code = 1
            context.startActivity(intent)
        }
        callbackMsg.data.put("code", code)
        sendCallbackMessage(callbackMsg)
    }

    @JSAction(model = "emit")
    fun emit(
        @JSQuery(query = "eventName") eventName: String?,
        @JSQuery(query = "param") param: String?,
        @JSCallBack callbackMsg: JsCallbackResult
    ) {
        // The callback goes out before the event is posted, so the page gets a reply whether or
        // not any subscriber exists; a null event name is posted as an empty string.
        sendCallbackMessage(callbackMsg)
        val bridgeMessage = BridgeMessage()
        bridgeMessage.value = eventName ?: ""
        EventBus.getDefault().post(bridgeMessage)
    }

    /**
     * Only http and https pass, compared case-insensitively, so any other scheme makes the require
     * in fetch throw.
     */
    private fun isHttpUrl(url: URL): Boolean {
        val protocol = url.protocol
        return protocol.equals("http", ignoreCase = true) || protocol.equals("https", ignoreCase = true)
    }


}
