/*
 * Answers a page's exchangeAdId request by looking up the query key through AdStatisticUtils and
 * returning the value under "id" in the callback data, using an empty string when the key or the
 * lookup result is null.
 */
package app.jsapi.handlers

import app.statistic.agent.AdStatisticUtils
import app.web.bridge.JsCallbackResult
import com.dratetia.support.clwebview.jsbridge.annotation.JSAction
import com.dratetia.support.clwebview.jsbridge.annotation.JSCallBack
import com.dratetia.support.clwebview.jsbridge.annotation.JSHost
import com.dratetia.support.clwebview.jsbridge.annotation.JSQuery
import webview.jsbridge.core.BridgeAware

@JSHost(action = "adStatistic")
class AdStatisticBridge : BridgeAware() {

    @JSAction(model = "exchangeAdId")
    fun exchangeAdId(@JSQuery(query = "key") key: String?, @JSCallBack callback: JsCallbackResult) {
        val result = key?.let {
            AdStatisticUtils.INSTANCE.getKeyValue(it)
        }
        callback.data.put("id", result ?: "")
        sendCallbackMessage(callback)
    }
}
