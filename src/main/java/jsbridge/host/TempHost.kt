/*
 * Returns the web view's temporary stored value, read through getStorageTmpValue, to the page
 * under the "temp" bridge host, as tempValue in the reply data.
 */
package jsbridge.host

import app.web.bridge.JsCallbackResult
import webview.jsbridge.core.BridgeAware
import com.dratetia.support.clwebview.jsbridge.annotation.JSAction
import com.dratetia.support.clwebview.jsbridge.annotation.JSCallBack
import com.dratetia.support.clwebview.jsbridge.annotation.JSHost

@JSHost(action = "temp")
class TempHost : BridgeAware() {

    @JSAction(model = "parameter")
    fun parameter(@JSCallBack callbackMsg: JsCallbackResult) {
        val tempValue = webView.getStorageTmpValue()
        callbackMsg.data.put("tempValue", tempValue)
        sendCallbackMessage(callbackMsg)
    }
}
