package app.jsapi.handlers

import android.content.Context
import android.util.Log
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.ad.banner.AdBannerView2
import app.ad.host.AdListCallback
import app.ad.host.FragmentAdManager
import app.ad.host.PendingResultCallback
import app.ad.host.ZoneIdListener
import app.violation.car2.LoginManager
import app.web.bridge.JsCallbackResult
import violation.browser.CommonBrowserFragment
import ad.core.AdSdk
import ad.load.AdLoadState
import ad.model.AdData
import com.dratetia.support.clwebview.jsbridge.annotation.JSAction
import com.dratetia.support.clwebview.jsbridge.annotation.JSCallBack
import com.dratetia.support.clwebview.jsbridge.annotation.JSHost
import com.dratetia.support.clwebview.jsbridge.annotation.JSQuery
import java.util.ArrayList
import kotlin.coroutines.CoroutineContext
import webview.jsbridge.core.BridgeAware
import app.account.LoginChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Bridge host for "openApi" actions. Ad actions keep their state in adHelper (pending ads, the
 * current banner, the pending callback), not in this handler.
 */
@JSHost(action = "openApi")
class OpenApiHandler(
    mFragment: CommonBrowserFragment,
    private val adHelper: FragmentAdManager
) : BridgeAware(), CoroutineScope {

    private val fragment = mFragment

    /**
     * SupervisorJob lets one failed child coroutine fail without cancelling the others. release
     * cancels them all at once.
     */
    private val coroutineJob = SupervisorJob()

    /**
     * Children run on the main thread, so they can touch views directly.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + coroutineJob

    @JSAction(model = "isLogin")
    fun openApiIsLogin(@JSCallBack callbackMsg: JsCallbackResult) {
        val isLogin = LoginChecker.isLogin(context)
        var msg = "用户已登陆"
        // resultCode is only set on the logged-out path. A logged-in reply keeps whatever default
        // the callback object already has.
        if (!isLogin) {
            callbackMsg.resultCode = -1
            msg = "用户未登陆"
        }
        callbackMsg.message = msg
        sendCallbackMessage(callbackMsg)
    }

    override fun release() {
        coroutineJob.cancel()
    }

    @JSAction(model = "closeWebView")
    fun openApiCloseWebView(@JSCallBack callbackMsg: JsCallbackResult) {
        // If the fragment is already detached, finish is skipped, but the callback is still sent.
        fragment.activity?.finish()
        sendCallbackMessage(callbackMsg)
    }


    @JSAction(model = "bannerAdShow")
    fun openApiBannerAdShow(@JSQuery(query = "ids") ids: String, @JSCallBack callbackMsg: JsCallbackResult) {
        val adList = ArrayList<AdData>()
        // An id with no entry in pendingAds, or whose entry is not AdData, is silently dropped.
        ids.split(",").forEach {
            val ad = adHelper.pendingAds[it]
            if (ad is AdData) {
                adList.add(ad)
            }
        }

        if (adList.isNotEmpty()) {
            // Any previous banner is cleared and detached first, so at most one banner is attached
            // at a time.
            val ad = adHelper.pendingAdBanner
            if (ad != null) {
                ad.clearAds()
                val parent = ad.parent
                if (parent is ViewGroup) {
                    parent.removeView(ad)
                }
            }

            val context: Context = adHelper.fragment.requireContext()
            val adBanner = AdBannerView2(context).apply {
                this.scale = 0.25f
            }
            val container = adHelper.fragment.view
            // The banner is only attached when the fragment root is a RelativeLayout. Otherwise it
            // is still stored as pendingAdBanner and the result is still "1".
            if (container is RelativeLayout) {
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, own height, pinned to
                // the bottom.
                adBanner.layoutParams = RelativeLayout.LayoutParams(-1, -2).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                }
                container.addView(adBanner)
                adBanner.bindLifecycle(adHelper.fragment)
                adBanner.ads = adList
            }

            adHelper.pendingAdBanner = adBanner

            callbackMsg.data["result"] = "1"
        } else {
            callbackMsg.data["result"] = 0
        }
        // The reply goes through adHelper rather than sendCallbackMessage.
        adHelper.dispatchCallback(callbackMsg)
    }

    @JSAction(model = "bannerAdHide")
    fun openApiBannerAdHide(@JSCallBack(callBackName = "bannerAdHideCallback") callbackMsg: JsCallbackResult) {
        val ad = adHelper.pendingAdBanner
        if (ad != null) {
            ad.clearAds()
            val parent = ad.parent
            if (parent is ViewGroup) {
                parent.removeView(ad)
            }
            callbackMsg.data["result"] = "1"
        } else {
            callbackMsg.data["result"] = "0"
        }
        // The banner is cleared in both branches, so a later show or hide starts from no banner.
        adHelper.pendingAdBanner = null
        adHelper.dispatchCallback(callbackMsg)
    }

    @JSAction(model = "bannerAdCheck")
    fun openApiBannerAdCheck(@JSQuery(query = "ids") ids: String, @JSCallBack callbackMsg: JsCallbackResult) {
        AdSdk.instance.loadAds(ids.split(",").toTypedArray(), AdListCallback(adHelper, callbackMsg), AdLoadState.Success.INSTANCE, false)
    }

    @JSAction(model = "encourageVideoCheck")
    fun openApiEncourageVideoCheck(@JSQuery(query = "ids") s: String, @JSCallBack callbackMsg: JsCallbackResult) {
        val provider = adHelper.provider
        val requestCode = adHelper.requestCode
        // A negative requestCode is only logged. The provider keeps its previous code and loading
        // still goes ahead.
        if (requestCode < 0) {
            Log.e("", "requestCode should than 0")
        } else {
            provider.requestCode = requestCode
        }
        adHelper.provider.loadAds(s, ZoneIdListener(adHelper, callbackMsg))
    }

    @JSAction(model = "encourageVideoPlay")
    fun openApiEncourageVideoPlay(@JSQuery(query = "id") s: String, @JSCallBack callbackMsg: JsCallbackResult) {
        // The callback must be stored before showAd, because PendingResultCallback reads it from
        // adHelper when the result arrives.
        adHelper.pendingCallback = callbackMsg
        adHelper.provider.showAd(s, PendingResultCallback(adHelper))
    }

    @JSAction(model = "login")
    fun openApiLogin(@JSCallBack callbackMsg: JsCallbackResult) {
        // Each login outcome sends exactly one reply. A cancel is marked with resultCode -1.
        LoginManager.requireLogin(context, object : LoginManager.LoginCallback {
            override fun onLoginSuccess() {
                var callbackMsg = callbackMsg
                callbackMsg.message = "用户已登陆"
                sendCallbackMessage(callbackMsg)
            }

            override fun onLoginCancel() {
                var callbackMsg = callbackMsg
                callbackMsg.resultCode = -1
                callbackMsg.message = "已取消登录"
                sendCallbackMessage(callbackMsg)
            }
        })
    }

}
