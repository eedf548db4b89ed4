/*
 * Accepts each string that page JavaScript posts through this WebView interface, which arrives off
 * the main thread, and passes it unchanged to the dispatcher on the main thread.
 */
package app.jsbridge.webview

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import webview.jsbridge.core.MessageDispatcher

class NativeJsInterface(private val jsToNativeHandler: MessageDispatcher) {

    private val mainHandler = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun postMessage(message: String?) {
        mainHandler.post {
            jsToNativeHandler.dispatch(message)
        }
    }
}
