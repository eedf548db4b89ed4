/*
 * Lets a web page preload and play reward ads through one MultiAdLoader, built lazily from the
 * fragment's activity on the first check or play call. Check sets the loader's request code and
 * loads the given ids. Play shows one ad. Each hands the page's callback to ZoneIdCallback or
 * ResultCallback for the reply.
 */
package app.jsapi.handlers

import android.util.Log
import app.web.bridge.JsCallbackResult
import com.dratetia.support.clwebview.jsbridge.annotation.JSAction
import com.dratetia.support.clwebview.jsbridge.annotation.JSCallBack
import com.dratetia.support.clwebview.jsbridge.annotation.JSHost
import com.dratetia.support.clwebview.jsbridge.annotation.JSQuery
import ad.reward.loader.MultiAdLoader
import violation.browser.CommonBrowserFragment
import webview.jsbridge.core.BridgeAware

@JSHost(action = "encourageVideo")
class EncourageVideoBridge(private val mFragment: CommonBrowserFragment) : BridgeAware() {
    /**
     * NONE mode skips locking, so the loader should only be touched from the thread that calls
     * these actions. requireActivity throws if the fragment is detached at first use.
     */
    private val helperLazy = lazy(LazyThreadSafetyMode.NONE) {
        MultiAdLoader(mFragment.requireActivity())
    }
    private val helper: MultiAdLoader
        get() = helperLazy.value
    private val requestCode: Int = 52313
    private var pendingCallback: JsCallbackResult? = null

    /**
     * 检查是否有广告, 预加载
     */
    @JSAction(model = "check")
    fun check(@JSQuery(query = "ids") ids: String?,
                             @JSCallBack callback: JsCallbackResult) {
        // A null or blank ids value sends no reply at all.
        val idsValue = ids ?: return
        if (idsValue.isNotBlank()) {
            val requestCode = requestCode
            if (requestCode < 0) {
                Log.e("", "requestCode should than 0")
            } else {
                helper.requestCode = requestCode
            }
            helper.loadAds(idsValue, ZoneIdCallback(this, callback))
        }
    }

    /**
     * 播放广告
     */
    @JSAction(model = "play")
    fun play(@JSQuery(query = "id") id: String?,
                            @JSCallBack callbackMsg: JsCallbackResult) {
        // A null id returns without a reply and leaves pendingCallback unchanged.
        val zoneId = id ?: return
        pendingCallback = callbackMsg
        helper.showAd(zoneId, ResultCallback(this, callbackMsg))
    }
}
