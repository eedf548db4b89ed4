package app.jsapi.handlers

import android.os.Build
import android.view.View
import violation.browser.CommonBrowserFragment
import app.common.ActivityUiHelper
import app.web.bridge.JsCallbackResult
import com.dratetia.support.clwebview.jsbridge.annotation.JSAction
import com.dratetia.support.clwebview.jsbridge.annotation.JSCallBack
import com.dratetia.support.clwebview.jsbridge.annotation.JSHost
import com.dratetia.support.clwebview.jsbridge.annotation.JSQuery
import webview.jsbridge.core.BridgeAware

/**
 * Bridge host for "statusbar". Every path replies exactly once.
 */
@JSHost(action = "statusbar")
class StatusBarHandler(
    mFragment: CommonBrowserFragment
) : BridgeAware() {

    private val hostFragment = mFragment

    @JSAction(model = "change")
    fun changeStatusBar(@JSQuery(query = "type") type: String?, @JSCallBack callbackMsg: JsCallbackResult) {
        val activity = hostFragment.activity
        val statusCode: Int
        val statusText: String
        if (activity != null) {
            statusCode = 1
            statusText = "ok"
            // Only types "1" to "4" are recognised. Anything else replies with code -1 and returns
            // before the shared reply.
            when (type) {
                "1" -> {
                    val decorView = activity.window.decorView
                    // This assignment replaces all systemUiVisibility flags instead of adding to
                    // them.
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                }
                "2" -> {
                    val decorView = activity.window.decorView
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                }
                "3" -> ActivityUiHelper.setStatusBarDarkMode(activity, false)
                "4" -> ActivityUiHelper.setStatusBarDarkMode(activity, true)
                else -> {
                    callbackMsg.message = "无法识别的类型"
                    callbackMsg.data.put("code", -1)
                    sendCallbackMessage(callbackMsg)
                    return
                }
            }

        } else {
            // With no activity, nothing is changed and the reply reports code -1.
            statusCode = -1
            statusText = "页面已关闭"
        }
        callbackMsg.message = statusText
        callbackMsg.data.put("code", statusCode)
        sendCallbackMessage(callbackMsg)
    }

    @JSAction(model = "getHeight")
    fun getStatusBarHeight(@JSCallBack callbackMsg: JsCallbackResult) {
        var statusBarHeight = ActivityUiHelper.getStatusBarHeight(context)
        // From Android P, a display cutout can be taller than the status bar, so the larger value
        // is reported. A 72px status bar under a 96px safe inset reports 96.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            var safeInsetTop = 0
            val activity = hostFragment.activity
            // Each link in the chain is checked, and if any is null the inset stays 0 and the
            // plain status bar height is used.
            if (activity != null && activity.window != null && activity.window.decorView != null && activity.window.decorView.rootWindowInsets != null && activity.window.decorView.rootWindowInsets.displayCutout != null) {
                safeInsetTop = activity.window.decorView.rootWindowInsets.displayCutout!!.safeInsetTop
            }
            if (statusBarHeight < safeInsetTop) {
                statusBarHeight = safeInsetTop
            }
        }
        callbackMsg.data.put("height", statusBarHeight)
        sendCallbackMessage(callbackMsg)
    }

}
