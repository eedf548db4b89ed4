package violation.browser

import ad.loader.AdRequestTask
import ad.util.TaskExecutor
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.base.BaseToolbarActivity
import app.ad.host.FragmentAdManager
import app.jsapi.handlers.AppBridge
import app.jsapi.handlers.OpenApiHandler
import app.jsapi.handlers.OpenApiAdJsBridge
import app.jsapi.handlers.WebAdJsBridge
import app.jsapi.handlers.AdStatisticBridge
import app.jsapi.handlers.CalendarBridge
import app.jsapi.handlers.CarBridge
import app.jsapi.handlers.DeviceBridge
import app.jsapi.handlers.EncourageVideoBridge
import app.jsapi.handlers.RewardDownloadHandler
import app.jsapi.handlers.StatusBarHandler
import app.jsapi.handlers.UiJsBridge
import app.jsapi.handlers.UploadImageCoroutine
import app.jsapi.handlers.UserDataBridge
import app.web.bridge.NoOpBridgeListener
import app.webview.callback.UrlRouter
import app.webview.callback.WebChromeHandler
import calravik.picker.CalraVikOptions
import com.dratetia.libraries.clui.tips.CLContentLoadingView
import com.dratetia.rentaria.R
import com.dratetia.rentaria.activity.CommonBrowserActivity
import com.dratetia.support.clwebview.CLWebViewWrapper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.launch

/**
 * The web page core: a pooled bridge web view showing "news_url", with the page bridge hosts of
 * this screen registered on the view's JS bridge. Hosted by CommonBrowserActivity and the earn tab.
 */
class CommonBrowserFragment : BaseFragment(R.layout.fragment_common_browser), CommonBrowserActivity.BackPressListener,
    WebChromeHandler.WebEventListener {

    @JvmField
    var browser: CLWebViewWrapper? = null

    @JvmField
    var url: String = ""

    @JvmField
    var zoneId: String? = null

    @JvmField
    var analyticsJs: String? = null

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    private var deviceBridge: DeviceBridge? = null

    private var rewardDownloadHandler: RewardDownloadHandler? = null

    val loadingView: CLContentLoadingView
        get() = requireView().findViewById(R.id.browser_loading_view)

    /** The photo picker, started from this page so that its result comes back here. */
    fun newTakePhotoHelper() = CalraVikOptions.CalraVikOptionsBuilder(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        url = args?.getString("news_url").orEmpty()
        zoneId = args?.getString("extra_zone_id")
        analyticsJs = args?.getString("extra_inject_js2")

        val wrapper = view.findViewById<CLWebViewWrapper>(R.id.browser_web_view)
        browser = wrapper
        wrapper.webView.getJSBridge()?.let { bridge ->
            bridge.registerAction(StatusBarHandler(this))
            bridge.registerAction(UserDataBridge())
            bridge.registerAction(AdStatisticBridge())
            bridge.registerAction(CalendarBridge(childFragmentManager))
            bridge.registerAction(CarBridge(this))
            bridge.registerAction(EncourageVideoBridge(this))
            rewardDownloadHandler = RewardDownloadHandler(this).also { bridge.registerAction(it) }
            deviceBridge = DeviceBridge(this).also { bridge.registerAction(it) }
            // the app.*, openApi.* and webAd.* hosts share one ad manager over this page
            val adManager = FragmentAdManager(wrapper, wrapper.webView, this)
            bridge.registerAction(AppBridge(adManager))
            bridge.registerAction(OpenApiHandler(this, adManager))
            bridge.registerAction(OpenApiAdJsBridge(adManager))
            bridge.registerAction(WebAdJsBridge(adManager))
            val refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.browser_refresh_layout)
            refreshLayout.setEnableRefresh(false)
            (activity as? BaseToolbarActivity)?.toolbar?.let { toolbar ->
                bridge.registerAction(UiJsBridge(this, analyticsJs, toolbar, refreshLayout))
            }
        }
        // Links that are not the page's own http(s) navigation go through the app's URL router.
        // Under the host's toolbar, the page's menu and share data go to WebChromeHandler, whose
        // menu (BrowserMenuListener) asks the page to share.
        val toolbar = (activity as? BaseToolbarActivity)?.toolbar
        if (toolbar != null) {
            toolbar.toolbar.inflateMenu(R.menu.common_browser_menu)
            toolbar.setOnMenuItemClickListener(BrowserMenuListener(this, view.context))
            wrapper.setEventListener(object : WebChromeHandler(this@CommonBrowserFragment, wrapper.webView, toolbar, "", url) {
                override fun interceptRequest(webView: WebView, url: String, flag: Boolean): String? = routeUrl(url, flag)
            }.also { it.listener = this })
        } else {
            wrapper.setEventListener(object : NoOpBridgeListener() {
                override fun interceptRequest(webView: WebView, url: String, flag: Boolean): String? = routeUrl(url, flag)
            })
        }
        // An ad's page (extra_jump 3) first resolves its URL: BrowserDownloadCallback reopens on the download URL or loads the page.
        if (args?.getInt("extra_jump") == 3) TaskExecutor.INSTANCE.execute(AdRequestTask(url, BrowserDownloadCallback(this))) else loadPageUrl(url)
    }

    /** The page's own title goes to the host's toolbar; the other page events need nothing here. */
    override fun onTitleReceived(title: String) {
        (activity as? BaseToolbarActivity)?.toolbar?.title = title
    }

    override fun shouldOverrideUrl(webView: WebView, url: String, isDesktopMode: Boolean): String? = routeUrl(url, isDesktopMode)
    override fun onProgressChanged(webView: WebView, newProgress: Int) = Unit
    override fun shouldInterceptRequest(webView: WebView, request: WebResourceRequest): WebResourceResponse? = null
    override fun shouldInterceptUrl(webView: WebView, url: String): WebResourceResponse? = null
    override fun onPageFinished(webView: WebView, url: String) = Unit
    override fun onPageStarted(webView: WebView, url: String, favicon: Bitmap?) = Unit
    override fun onReceivedSslError(webView: WebView, handler: SslErrorHandler, error: SslError) = handler.cancel()

    private fun routeUrl(url: String, flag: Boolean): String? =
        if (UrlRouter.handleUrl(this, url, analyticsJs, false, flag)) null else url

    fun loadPageUrl(url: String?) {
        if (!url.isNullOrEmpty()) {
            browser?.webView?.loadUrl(url)
        }
    }

    /**
     * A photo picked for the page's device.chooseImage is uploaded and its URL answered to the page;
     * the download reward page's result code is answered to the page's rewardDownload.download.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        rewardDownloadHandler?.onActivityResult(requestCode, resultCode)
        val device = deviceBridge ?: return
        val path = data?.getStringArrayListExtra("photoData")?.firstOrNull()
        if (requestCode == CalraVikOptions.PHOTO_REQUEST_CODE && resultCode == 2222 && path != null) {
            device.launch { UploadImageCoroutine(device, path).upload() }
        }
    }

    fun finishHost() {
        activity?.finish()
    }

    /** One page back in the web history, or closes the host when there is none. */
    fun goBack() {
        if (!onBackPressed()) {
            finishHost()
        }
    }

    override fun onBackPressed(): Boolean {
        val wrapper = browser ?: return false
        if (wrapper.canGoBack()) {
            wrapper.webView.goBack()
            return true
        }
        return false
    }

    override fun onDestroyView() {
        browser?.destroyWebView()
        browser = null
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun browserOf(fragment: CommonBrowserFragment): CLWebViewWrapper = fragment.browser!!
    }
}
