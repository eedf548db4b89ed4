/*
 * Exposes ad preloading, showing and closing to web pages under the "webAd" bridge host, with the
 * actions preLoad, showAds and closeAds. Each action checks its required query strings, converts
 * numeric strings to Float and passes the ids and the page's callbacks to the shared
 * FragmentAdManager, which does the ad work and answers the page. No state is kept in the bridge.
 * A missing required value or an unparsable number means the manager is never called and the page
 * receives no reply from this class.
 */
package app.jsapi.handlers

import app.web.bridge.JsCallbackResult
import webview.jsbridge.core.BridgeAware
import app.ad.host.FragmentAdManager
import com.dratetia.support.clwebview.jsbridge.annotation.JSAction
import com.dratetia.support.clwebview.jsbridge.annotation.JSCallBack
import com.dratetia.support.clwebview.jsbridge.annotation.JSHost
import com.dratetia.support.clwebview.jsbridge.annotation.JSQuery

@JSHost(action = "webAd")
class WebAdJsBridge(val adHelper: FragmentAdManager) : BridgeAware() {

    /**
     * 关闭
     */
    @JSAction(model = "closeAds")
    fun closeAds(@JSQuery(query = "adsId") ids: String?, @JSCallBack callback: JsCallbackResult) {
        // A request without adsId is ignored, and its callback stays unanswered.
        if (ids != null) {
            adHelper.closeAd(ids, callback)
        }
    }

    /**
     * 预加载
     */
    @JSAction(model = "preLoad")
    fun preLoad(@JSQuery(query = "adsId") ids: String?, @JSQuery(query = "width") width: String?, @JSCallBack preLoadCallBack: JsCallbackResult) {
        if (ids != null && width != null) {
            try {
                // A width such as "300" is parsed to 300.0f before loadAd is called. A non-numeric
                // width throws inside the try, so loading is skipped silently.
                adHelper.loadAd(ids, width.toFloat(), preLoadCallBack)
            } catch (e: Exception) {}
        }
    }

    /**
     * 展示
     */
    @JSAction(model = "showAds")
    fun showAds(@JSQuery(query = "adsId") ids: String?, @JSQuery(query = "x") x: String?, @JSQuery(query = "y") y: String?, @JSQuery(query = "isShowClosebtn") isShowClosebtn: String?, @JSQuery(query = "isErrorClick") isErrorClick: String?, @JSCallBack(callBackName = "showAdsCallBack") showAdsCallback: JsCallbackResult, @JSCallBack(callBackName = "otherRewardCallBack") otherCallback: JsCallbackResult, @JSCallBack(callBackName = "clickAdsCallBack") clickAdsCallBack: JsCallbackResult, @JSCallBack(callBackName = "closeAdsCallBack") closeAdsCallBack: JsCallbackResult) {
        if (ids != null && x != null && y != null) {
            try {
                // The close callback is passed to the manager ahead of the click callback, which
                // is the reverse of the parameter order. The close-button and error-click flags go
                // through unparsed and may be null.
                adHelper.showAd(ids, x.toFloat(), y.toFloat(), isShowClosebtn, isErrorClick,
                    showAdsCallback, otherCallback, closeAdsCallBack, clickAdsCallBack)
            } catch (e: Exception) {}
        }
    }

}
