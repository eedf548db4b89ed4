/*
 * Shows a splash ad as an offline HTML page in a FixAdWebView, and the page drives the ad through
 * a URL-scheme bridge. bind sets up the WebView, has SplashHtmlLoader unzip and load the page off
 * the main thread, and registers a SensorBridge that onAttach unregisters. BridgeWebViewClient
 * catches the page's bridge URLs, answers them with __MCL_CALLBACK_ scripts, reports events,
 * clicks and exposures, and asks CloseCallback to close the ad.
 */
package app.ad.splash

import ad.model.AdData
import ad.model.LoadState
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Looper
import android.webkit.JsPromptResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.analytics.EventReporter
import app.ad.banner.AdFrameLayout
import e.a.b.a.w.template.MediaAdTemplate
import app.bridge.BridgeResult
import app.bridge.SensorBridge
import app.common.Logger2
import com.dratetia.rentaria.R
import com.dratetia.support.ad.utils.webExtra.FixAdWebView

class SplashWebAd(private val cdCallback: CloseCallback) : MediaAdTemplate() {

    private val layoutRes: Int
        get() = R.layout.clad_splash_web

    lateinit var webView: FixAdWebView

    override fun bind(container: AdFrameLayout, data: AdData) {
        webView = container.findViewById(R.id.web_view)
        webView.run {
            setVerticalScrollbarOverlay(true)
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.setGeolocationEnabled(true)
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.loadsImagesAutomatically = true
            settings.domStorageEnabled = true
            // JavaScript must be on for the page to reach the bridge and for the
            // evaluateJavascript callbacks to run.
            settings.javaScriptEnabled = true
            webChromeClient = JsPromptChromeClient()
            webViewClient = BridgeWebViewClient(this, data, container, cdCallback)
        }
        // load html
        AsyncTask.THREAD_POOL_EXECUTOR.execute(SplashHtmlLoader(this, data))
        container.stateListener?.onAdSelected(data)
        // 注册传感器监听
        val sensorManager = webView.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // The bridge is kept in sensorListener so that onAttach can unregister it; the
        // magnetic-field sensor and the accelerometer both use SENSOR_DELAY_GAME.
        sensorListener = SensorBridge(webView, sensorManager).apply {
            sensorManager.registerListener(
                this,
                sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                SensorManager.SENSOR_DELAY_GAME
            )
            sensorManager.registerListener(
                this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME
            )

        }
    }

    var sensorListener: SensorBridge? = null

    override fun getLayoutId(): Int {
        return layoutRes
    }

    override fun matches(data: AdData): Boolean {
        // A non-blank openUrl is required because SplashHtmlLoader opens it as the path of the zip
        // file.
        return (data.actionType == LoadState.Failed.INSTANCE) && !data.openUrl.isNullOrBlank()
    }

    override fun onAttach() {
        // Unregisters the bridge through its own sensorManager, which stops both sensors
        // registered in bind.
        sensorListener?.run { sensorManager.unregisterListener(this) }
    }

    /**
     * Left empty: for this template, clicks and exposures are reported only from
     * shouldOverrideUrlLoading, when the page calls the bridge.
     */
    override fun onClick(container: AdFrameLayout, data: AdData) {
    }

    override fun reportShown(container: AdFrameLayout, data: AdData) {
    }

    class BridgeWebViewClient(
        private val webView: FixAdWebView,
        private val adData: AdData,
        private val container: AdFrameLayout,
        private val cdCallback: CloseCallback
    ) : WebViewClient() {
        private val bridgeName = "dratetiaJSBridge"
        /**
         * Callback ids may hold only letters, digits, underscores and dollar signs, because they
         * are spliced into a function name in the script.
         */
        private val callbackNamePattern = Regex("[A-Za-z0-9_\$]+")
        /**
         * Sends only when callbackId is non-null and matches the pattern. For example, id cb_1
         * with JSON {...} becomes __MCL_CALLBACK_cb_1({...}); while an id such as a-b is dropped.
         */
        @Synchronized
        fun sendCallback(result: BridgeResult?) {
            if (result?.callbackId != null && callbackNamePattern.matches(result.callbackId.toString())) {
                val json = result.toJson()
                Logger2.log(json)
                val jsStr = String.format("__MCL_CALLBACK_%s(%s);", result.callbackId, json)
                if (jsStr.isNotEmpty()) {
                    // scripts are only run when called on the main thread
                    if (Thread.currentThread() == Looper.getMainLooper().thread) {
                        webView.evaluateJavascript(jsStr, null)
                    }
                }
            }
        }

        /**
         * Bridge URLs are recognised by their scheme, ignoring case. The host names the method,
         * the last path segment names the module and the fragment is the callback id. For example,
         * host openApi, a path ending in actAdsOpen and fragment cb1 select the open branch and
         * acknowledge cb1. Any other URL, including a bridge URL with an unknown method or module,
         * gets the default handling.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            if (url.isNullOrBlank()) return super.shouldOverrideUrlLoading(view, url)
            Logger2.log("shouldOverrideUrlLoading:$url")
            val uri = Uri.parse(url)
            if (bridgeName.equals(uri.scheme, true)) {
                val method = uri.host
                val module = uri.lastPathSegment
                val callbackId = uri.fragment
                if ("openApi" == method) {
                    // Acknowledges the call, reports the event, acknowledges the id named by
                    // actAdsOpenCallback, stores data on the ad before reporting the click and
                    // then tells the listener; returning true stops the WebView from navigating.
                    if ("actAdsOpen" == module) {
                        val result: BridgeResult =
                            BridgeResult.withCallbackId(callbackId)
                        sendCallback(result)
                        val fid = uri.getQueryParameter("fid")
                        val data = uri.getQueryParameter("data")
                        val openCallback = uri.getQueryParameter("actAdsOpenCallback")
                        val result2: BridgeResult =
                            BridgeResult.withCallbackId(openCallback)
                        val context = webView.context
                        EventReporter.reportEvent(context, fid, data)
                        sendCallback(result2)
                        adData.setExtra(data)
                        adData.reportClick(container)
                        container.stateListener?.onAdClicked(adData)
                        return true
                    } else if ("actAdsTrack" == module) {
                        val result: BridgeResult =
                            BridgeResult.withCallbackId(callbackId)
                        sendCallback(result)
                        val fid = uri.getQueryParameter("fid")
                        val data = uri.getQueryParameter("data")
                        val openCallback = uri.getQueryParameter("actAdsOpenCallback")
                        val result2: BridgeResult =
                            BridgeResult.withCallbackId(openCallback)
                        sendCallback(result2)
                        val context = webView.context
                        EventReporter.reportEvent(context, fid, data)
                        // A data value of imp reports an exposure, clk only reports the event, and
                        // any other value, null included, closes the ad through cdCallback.
                        if (data == "imp") {
                            adData.reportExposure(container)
                        }
                        if (data != "imp" && data != "clk") {
                            cdCallback.onClose()
                        }
                        return true
                    }
                }
            }
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    class JsPromptChromeClient : WebChromeClient() {
        override fun onJsPrompt(
            view: WebView?,
            url: String?,
            message: String?,
            defaultValue: String?,
            result: JsPromptResult
        ): Boolean {
            // Returning true marks every prompt as handled, so the WebView shows no prompt dialog.
            return true
        }
    }

    /**
     * Called when an actAdsTrack call carries a data value other than imp or clk.
     */
    interface CloseCallback {
        fun onClose()
    }
}
