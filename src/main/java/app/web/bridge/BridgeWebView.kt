/*
 * Extends WebView into a host for a JavaScript bridge. The constructor turns on JavaScript, DOM
 * storage and geolocation, installs BridgeWebViewClient and BridgeChromeClient, attaches a
 * WebViewJsBridge, captures the default user agent and writes the app's identity cookies. A single
 * WebEventListener set through setEventListener is pushed into both clients and the bridge, and is
 * re-applied whenever a client is swapped. loadUrl reads cl_-prefixed control parameters from
 * http(s) URLs, turns them into a stored value, extra headers and a user-agent choice, then strips
 * them before loading. Native results go back to the page through invokeCallback, and
 * injectBridgeScript defines the page-side object that reports back via prompt.
 */
package app.web.bridge

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.common.DeviceIdHolder
import app.common.DeviceInfo2
import app.common.Logger2
import app.support.base.update.AppUtils
import webview.jsbridge.core.BridgeAware
import webview.jsbridge.core.JsBridge
import webview.jsbridge.impl.WebViewJsBridge
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.HttpCookie
import java.net.URLDecoder
import java.util.Locale

/**
 * The platform setWebViewClient and setWebChromeClient are overridden below as no-ops, so the only
 * way to install clients is setCLWebViewClient or setCLWebChromeClient, which call super directly.
 */
class BridgeWebView(context: Context) : WebView(context) {

    /**
     * Kept here so that a client or bridge installed later receives the same listener;
     * setEventListener writes it and the setCL* methods copy it into each new client.
     */
    @JvmField
    var eventListener: WebEventListener? = null
    /**
     * Holds the cl_storage_tmp_value query parameter from the most recent http(s) loadUrl; each
     * such load overwrites it, with null when the parameter is absent.
     */
    @JvmField
    var storageTmpValue: String? = null

    /**
     * Used by invokeCallback to move script evaluation onto the main thread, since evaluateJs does
     * nothing on any other thread.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmField
    var webViewClient: BridgeWebViewClient? = null
    @JvmField
    var chromeClient: BridgeChromeClient? = null
    @JvmField
    var jsBridge: JsBridge? = null

    /**
     * Maps a package name to the display name used for the dratetia_appName cookie, where it is
     * lowercased, and for the forced user-agent suffix, where it is kept as is. Unlisted packages
     * fall back to DeviceInfo2.getApplicationIdentity.
     */
    @JvmField
    val appNameMap = mutableMapOf<String, String>().apply {
        this["cn.branonex.dratetia"] = "Wheelhub"
        this["cn.branonex.wzsearch"] = "QueryViolations"
        this["cn.branonex.chelunwelfare"] = "WheelhubBenefits"
        this["cn.branonex.drivingtest"] = "DrivingTest"
        this["cn.branonex.coach"] = "DrivingCoach"
        this["cn.branonex.newenergycar"] = "NewEnergyCar"
    }

    /**
     * Extra headers sent with every loadUrl. loadUrl copies this map on each call, so headers
     * taken from cl_head_json never persist here.
     */
    @JvmField
    var headerMap = mutableMapOf<String, String>()
    // 默认的userAgent
    lateinit var defaultUserAgent: String

    /**
     * The order of steps matters. The web view client must be installed before setCookies, which
     * dereferences webViewClient with !!. defaultUserAgent must be captured before any loadUrl,
     * because updateUserAgent reads it and it is lateinit.
     */
    init {
        // 设置滚动条
        setVerticalScrollbarOverlay(true)

        val settings = this.settings
        // 支持通过JS打开新窗口
        settings.javaScriptCanOpenWindowsAutomatically = true
        // 支持dom storage api
        settings.domStorageEnabled = true
        // 支持js
        settings.javaScriptEnabled = true
        // 支持获取地理位置
        settings.setGeolocationEnabled(true)

        // 自动加载图片
        settings.loadsImagesAutomatically = true

        // 默认缓存模式
        settings.cacheMode = WebSettings.LOAD_DEFAULT

        // https页面只加载http图片等被动资源，不加载http脚本
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // Goes through setCLWebViewClient because the overridden setWebViewClient ignores its
        // argument.
        setCLWebViewClient(BridgeWebViewClient(context))
        setCLWebChromeClient(BridgeChromeClient())

        this.setDownloadListener(DownloadStartListener(context))
        // The bridge exists before setEventListener is ever called; its listener stays null until
        // then.
        setJSBridge(WebViewJsBridge(context, this))

        // 移除系统注入的JS接口
        removeJavascriptInterface("searchBoxJavaBridge_")
        removeJavascriptInterface("accessibility")
        removeJavascriptInterface("accessibilityTraversal")

        // Read before updateUserAgent can change it, so it stays the platform's unmodified string
        // that forced agents are built from and reset to.
        defaultUserAgent = settings.userAgentString;
        // isClearAll is true here, so only the identity cookies and any stored auth cookie are
        // written; no login-state or acToken cookie is set at construction.
        setCookies(true, null, null)
    }

    /**
     * Pushes one listener to the web view client, the chrome client and the bridge at once;
     * passing null disconnects all three.
     */
    fun setEventListener(listener: WebEventListener?) {
        eventListener = listener
        webViewClient?.callback = listener
        chromeClient?.listener = listener
        jsBridge?.listener = listener
    }

    /**
     * Setting the same instance again does nothing. Otherwise the old client's callback is cleared
     * so it no longer forwards events, and the new client inherits the current eventListener.
     * Passing null installs no client.
     */
    fun setCLWebViewClient(client: BridgeWebViewClient?) {
        if (webViewClient == client) {
            return
        }
        webViewClient?.callback = null
        webViewClient = client
        webViewClient?.callback = eventListener
        super.setWebViewClient(client)
    }

    /**
     * Follows the same pattern as setCLWebViewClient: the outgoing client loses its listener and
     * the incoming one receives eventListener before super installs it.
     */
    fun setCLWebChromeClient(client: BridgeChromeClient?) {
        if (chromeClient == client) {
            return
        }
        chromeClient?.listener = null
        chromeClient = client
        client?.listener = eventListener
        super.setWebChromeClient(client)
    }

    fun getStorageTmpValue(): String? {
        return storageTmpValue
    }

    /**
     * Detaches the current bridge before attaching the new one, so at most one bridge is attached
     * at a time through this setter; passing null only detaches.
     */
    fun setJSBridge(bridge: JsBridge?) {
        jsBridge?.detach()
        jsBridge = bridge
        jsBridge?.attach()
    }

    fun getJSBridge(): JsBridge? {
        return jsBridge
    }


    /**
     * Builds the whole cookie list on every call and hands it both to webViewClient.cookies and to
     * AppUtils.syncCookies. With isClearAll true the login cookies are left out. With false,
     * dratetia_isLogin reflects whether token is non-empty, and dratetia_acToken is added only
     * when acToken is non-empty. Example: setCookies(false, "t", "a") gives isLogin=true and
     * acToken=a, while setCookies(false, null, "a") gives isLogin=false and an empty acToken.
     */
    fun setCookies(isClearAll: Boolean, token: String?, acToken: String?) {

        // The auth value comes from private shared preferences, not from the arguments, and it is
        // added only when non-empty.
        val prefs = context.getSharedPreferences("dratetia_auth_cookie_pref", Context.MODE_PRIVATE)
        val dratetia_auth = prefs.getString("dratetia_auth_value", null)

        val context = this.context
        val isLogin = !TextUtils.isEmpty(token)

        val packageName = context.packageName

        // A mapped name is lowercased. An unmapped package uses the application identity as
        // returned, and an empty result becomes "Other".
        var appName: String? = if (appNameMap.contains(packageName)) {
            appNameMap[packageName]!!.lowercase(Locale.getDefault())
        } else {
            DeviceInfo2.getApplicationIdentity(context)
        }
        if (TextUtils.isEmpty(appName)) {
            appName = "Other"
        }

        val appNameCookie = HttpCookie("dratetia_appName", appName)
        val appVersionCookie = HttpCookie("dratetia_appVersion", DeviceInfo2.getVersionName(context))
        val deviceCookie = HttpCookie("dratetia_device", Build.MODEL)
        val osTypeCookie = HttpCookie("dratetia_osType", "android")
        val osVersionCookie = HttpCookie("dratetia_osVersion", Build.VERSION.RELEASE)
        // Called for its effect before deviceUuid is read; its return value is discarded.
        DeviceIdHolder.getInstance(context)
        val uuidCookie = HttpCookie("dratetia_uuid", DeviceIdHolder.deviceUuid.toString())
        val appChannelCookie = HttpCookie("dratetia_appChannel", DeviceInfo2.getAppChannel(context))

        val dratetiaCookies = mutableListOf<HttpCookie>()
        if (!TextUtils.isEmpty(dratetia_auth)) {
            dratetiaCookies += HttpCookie("dratetia_auth", dratetia_auth)
        }

        // isClearAll为false时同时更新登录状态与acToken
        if (!isClearAll) {
            dratetiaCookies += HttpCookie("dratetia_isLogin", if (isLogin) "true" else "false")
            if (!TextUtils.isEmpty(acToken)) {
                dratetiaCookies += HttpCookie("dratetia_acToken", if (isLogin) acToken else "")
            }
        }


        dratetiaCookies += appNameCookie
        dratetiaCookies += appVersionCookie
        dratetiaCookies += deviceCookie
        dratetiaCookies += osTypeCookie
        dratetiaCookies += osVersionCookie
        dratetiaCookies += uuidCookie
        dratetiaCookies += appChannelCookie

        // 全局cookies
        webViewClient!!.cookies = dratetiaCookies

        // Receives the same list instance that was just stored on the client.
        AppUtils.syncCookies(this, dratetiaCookies)
    }

    /**
     * Acts only when the item is in the bridge's actions; it is unregistered first and then
     * removed from that list.
     */
    fun removeBridgeItem(item: BridgeAware) {
        val bridge = jsBridge
        if (bridge != null && bridge.actions.contains(item)) {
            bridge.unregisterAction(item)
            bridge.actions.remove(item)
        }
    }

    /**
     * Only http and https URLs get control-parameter handling; other schemes load unchanged, apart
     * from the headerMap headers. An empty URL is dropped without loading anything.
     */
    override fun loadUrl(url0: String) {
        var url = url0
        if (AppUtils.isEmpty(url)) {
            return
        }
        var uri = Uri.parse(url)
        val loadHeaders = HashMap<String, String>(headerMap)

        if ("http" == uri.scheme ||
                "https" == uri.scheme) {
            // Runs on the incoming uri, before cl_f_ua is stripped, so the user-agent choice still
            // sees the flag.
            updateUserAgent(uri)

            Logger2.log(uri.toString())

            storageTmpValue = uri.getQueryParameter("cl_storage_tmp_value")

            val headerJson = uri.getQueryParameter("cl_head_json")
            // Only the exact value "1" forces the agent. Any other value is not added to
            // removeParams, so it stays in the loaded URL.
            val fUa = "1".equals(uri.getQueryParameter("cl_f_ua"))

            val removeParams = mutableListOf<String>()
            // An empty cl_storage_tmp_value is left in the URL; only a non-empty one is stripped.
            if (!storageTmpValue.isNullOrEmpty()) {
                removeParams += "cl_storage_tmp_value"
            }

            // The parameter is stripped even when its JSON fails to parse, and a parse error is
            // swallowed without adding headers. optString turns numbers or nested objects into
            // strings, and a key that also exists in headerMap overrides it for this load.
            if (headerJson != null && headerJson.isNotEmpty()) {
                removeParams += "cl_head_json"
                try {
                    val obj = JSONObject(headerJson)
                    val keys = obj.keys()
                    while (keys.hasNext()) {
                        val k = keys.next()
                        val v = obj.optString(k)
                        loadHeaders[k] = v
                    }
                } catch (ignore: Exception) {}
            }

            if (fUa) {
                removeParams += "cl_f_ua"
            }
            if (removeParams.size > 0) {
                // Rebuilds the query by hand. Pieces are split on &, keys and values are
                // URL-decoded and grouped by key in first-seen order, the removed names are
                // dropped, and the rest are re-added through Uri.Builder, which encodes them
                // again. Example: ?a=1&cl_f_ua=1&b&a=2 becomes ?a=1&a=2&b=, since b has no value
                // and null is written as empty.
                uri = uri.encodedQuery?.let { query ->
                    val modifyMap = LinkedHashMap<String, ArrayList<String?>>()
                    try {
                        val paramsStr = query.split("&").dropLastWhile { it.isEmpty() }
                        for (s in paramsStr) {
                            // A piece with no = at all, or with = at position 0, is kept whole as
                            // the key and is not decoded.
                            var index = s.indexOf("=")
                            val key = if (index > 0) {
                                // Only UnsupportedEncodingException is caught below; a malformed
                                // percent escape makes URLDecoder throw IllegalArgumentException,
                                // which propagates out of loadUrl.
                                URLDecoder.decode(s.substring(0, index), "UTF-8")
                            } else {
                                s
                            }
                            if (!modifyMap.containsKey(key)) {
                                modifyMap[key] = ArrayList()
                            }
                            // ++index steps past the =. A piece like "a=" has nothing after it and
                            // yields null, which is later written as an empty value.
                            val value = if (index > 0 && s.length > ++index) {
                                URLDecoder.decode(s.substring(index), "UTF-8")
                            } else {
                                null
                            }
                            modifyMap[key]!!.add(value)
                        }

                    } catch (e: UnsupportedEncodingException) {
                        throw RuntimeException(e)
                    }

                    for (key in removeParams) {
                        modifyMap.remove(key)
                    }

                    // Scheme, authority, path and fragment are carried over, so only the query
                    // changes.
                    val builder = Uri.Builder()
                        .scheme(uri.scheme)
                        .authority(uri.authority)
                        .path(uri.path)
                        .fragment(uri.fragment)

                    for ((key, value) in modifyMap) {
                        for (obj in value) {
                            builder.appendQueryParameter(key, obj ?: "")
                        }
                    }

                    builder.build()
                } ?: uri
                // url is replaced only when something was stripped; otherwise the incoming string
                // is loaded exactly as given.
                url = uri.toString()
            }
        }

        // The two-argument form is used only when there is at least one header to send.
        if (loadHeaders.size > 0) {
            super.loadUrl(url, loadHeaders)
        } else {
            super.loadUrl(url)
        }
    }

    /**
     * Non-http(s) URIs leave the current agent untouched. For http(s), each load either sets
     * defaultUserAgent plus " name/version" or resets to defaultUserAgent, so a forced agent lasts
     * only until the next http(s) load without cl_f_ua=1. The name comes from appNameMap
     * unchanged, unlike in setCookies, then from the application identity, then from a fixed
     * fallback.
     */
    fun updateUserAgent(uri: Uri) {
        val isNormal = "http" == uri.scheme || "https" == uri.scheme
        if (!isNormal) return

        val fUa = "1".equals(uri.getQueryParameter("cl_f_ua"))
        if (fUa) {
            val packageName = context.packageName
            var appName: String? = appNameMap[packageName]
            if (TextUtils.isEmpty(appName)) {
                appName = DeviceInfo2.getApplicationIdentity(context)
                if (TextUtils.isEmpty(appName)) {
                    appName = "wheelhub.example"
                }
            }

            val sb = StringBuilder()
            sb.append(defaultUserAgent).append(" ").append(appName).append("/")
            sb.append(DeviceInfo2.getVersionName(context))
            settings.userAgentString = sb.toString()
        } else {
            settings.userAgentString = defaultUserAgent
        }
    }

    /**
     * Synchronized on this view, so the checks and the pending update happen together across
     * threads. A result is dropped when it or its id is null, when it is already pending, or when
     * the id has characters other than letters, digits, _ and $, which keeps the id usable inside
     * a JS function name. Example: id cb_7 with JSON {"a":1} runs __MCL_CALLBACK_cb_7({"a":1});.
     */
    @Synchronized
    fun invokeCallback(callbackResult: JsCallbackResult?) {
            if (callbackResult == null || callbackResult.callbackId == null) {
                return
            }
            if (callbackResult.pending) {
                return
            }
            val callbackId = callbackResult.callbackId.toString()
            if (!CALLBACK_ID_PATTERN.matches(callbackId)) {
                return
            }
            val json = callbackResult.toJsonString()
        Logger2.log(json)
            val callback = String.format("__MCL_CALLBACK_%s(%s);", callbackId, json)
            // Off the main thread the script is posted to mainHandler, because evaluateJs skips
            // calls from other threads.
            if (Thread.currentThread() == Looper.getMainLooper().thread) {
                evaluateJs(this, callback)
            } else {
                mainHandler.post { evaluateJs(this@BridgeWebView, callback) }
            }
            // An unflagged result is marked pending once dispatched, so later calls with it return
            // early; a flagged one can be delivered repeatedly. pending is set right away, even
            // when the script will run later from the handler.
            if (!callbackResult.flagged) {
                callbackResult.pending = true
            }
    }

    companion object {
        /**
         * Matches one or more letters, decimal digits, underscores or dollar signs, so an empty id
         * never matches.
         */
        private val CALLBACK_ID_PATTERN = Regex("[\\p{L}\\p{Nd}_$]+")

        @JvmStatic
        fun evaluateJs(webView: WebView, script: String?) {
            if (!script.isNullOrEmpty() && Thread.currentThread() == Looper.getMainLooper().thread) {
            webView.evaluateJavascript(script, null)
            }
        }
    }

    /**
     * Defines window.__CL__JSBridge once per page; a second run only logs. Its init and doShare
     * methods gather window.DRATETIA_* settings into JSON and pass it to prompt behind a tag and a
     * | separator, which in Android WebView reaches the chrome client's onJsPrompt. doShare
     * prefers window.shareData, else the title, host, getShareImage and href. getShareImage takes
     * the first img with a src and makes it absolute when it lacks http: //x gets the protocol, /x
     * gets protocol and host, and img/x.png on /a/b.html becomes protocol//host/a/img/x.png.
     */
    fun injectBridgeScript(view: WebView?) {
        if(view == null) {
            return
        }
        evaluateJs(view, "(function __CL__InterceptJS(){" +
                "    if (typeof(window.__CL__JSBridge)!='undefined') {" +
                "         console.log('window.__CL__JSBridge is exist!!');" +
                "    } else {" +
                "        window.__CL__JSBridge = {" +
                "             init:function() {" +
                "                 var param = { menuShow : window.DRATETIA_SHOW_OPTION_MENU," +
                "                              menuItem : window.DRATETIA_SHOW_MENU_ITEMS ," +
                "                              titleBarShow: window.DRATETIA_HIDE_TITLE_BAR," +
                "                              backToClose : window.DRATETIA_BACK_PRESS_TO_CLOSE," +
                "                              shouldInterceptGoBack : window.DRATETIA_SHOULD_INTERCEPT_GO_BACK != undefined" +
                "                                           };" +
                "                 prompt('__CL__JSBridge__init|'+JSON.stringify(param));" +
                "             }," +
                "            doShare:function(callbackId,channel) {" +
                "                 var defaultMessage={};" +
                "                if (typeof(window.shareData) != 'undefined') {" +
                "                    defaultMessage.title = window.shareData.fTitle;" +
                "                   defaultMessage.desc = window.shareData.fContent;" +
                "                   defaultMessage.imgUrl = window.shareData.fImgUrl;" +
                "                   defaultMessage.link = window.shareData.fLink;" +
                "                } else {" +
                "                    defaultMessage.title = document.title;" +
                "                   defaultMessage.desc = window.location.host;" +
                "                   defaultMessage.imgUrl = window.__CL__JSBridge.getShareImage();" +
                "                   defaultMessage.link = window.location.href;" +
                "                }" +
                "                 var param = { callbackId : callbackId," +
                "                              channel : channel," +
                "                              clMessage : window.DRATETIA_SHARE_DATA_CLMESSAGE," +
                "                              wxTimeline : window.DRATETIA_SHARE_DATA_WXTIMELINE," +
                "                              wxMessage : window.DRATETIA_SHARE_DATA_WXMESSAGE," +
                "                              qq : window.DRATETIA_SHARE_DATA_QQ," +
                "                              sina : window.DRATETIA_SHARE_DATA_SINA," +
                "                              sms : window.DRATETIA_SHARE_DATA_SMS," +
                "                              defaultMessage : defaultMessage," +
                "                              extra : window.DRATETIA_CUSTOM_CONFIG};" +
                "                 prompt('__CL__JSBridge__doShare|'+JSON.stringify(param));" +
                "             }," +
                "            getShareImage:function(){" +
                "var imgs=document.getElementsByTagName('img');" +
                "var src='';" +
                "if(imgs.length>0){" +
                    "for(var i=0;i<imgs.length;i++){" +
                        "if(imgs[i].getAttribute('src')){" +
                            "src=imgs[i].getAttribute('src');" +
                            "break" +
                        "}" +
                    "}" +
                    "if(src&&src.indexOf('http')==-1){" +
                        "if(src[0]=='/'){" +
                            "if(src[1]=='/'){" +
                                "src=window.location.protocol+src" +
                                "}else{" +
                                "src=window.location.protocol+'//'+window.location.host+src" +
                            "}" +
                        "}else{" +
                            "var path=window.location.pathname;" +
                            "sppath=path.split('/');" +
                            "path=path.replace(sppath[sppath.length-1],'');" +
                            "src=window.location.protocol+'//'+window.location.host+path+src" +
                        "}" +
                    "}" +
                "}" +
                "return src" +
                "}" +
                "                   };" +
                "    }" +
                "})();")
    }

    /**
     * Besides destroying the view, clears both clients through super, because the overrides below
     * ignore calls. It also drops the listener and client references and detaches the bridge.
     */
    override fun destroy() {
        super.destroy()

        super.setWebViewClient(null)
        super.setWebChromeClient(null)
        eventListener = null
        webViewClient = null
        chromeClient = null
        jsBridge?.detach()
        jsBridge = null
    }

    /**
     * Returns the bridge-typed field rather than the platform getter, so callers get the client
     * installed through setCLWebViewClient, or null after destroy.
     */
    override fun getWebViewClient(): BridgeWebViewClient? {
        return webViewClient
    }

     override fun setWebChromeClient(client: WebChromeClient?) {
        // ignore external WebChromeClient, use setCLWebChromeClient
    }

    /**
     * The constructor, setCLWebViewClient and destroy reach the platform method through super, so
     * this override does not affect them.
     */
    override fun setWebViewClient(client: WebViewClient?) {
        // ignore external WebViewClient, use setCLWebViewClient
    }

    // 更新登录状态cookie
    fun setLoginInfo(token: String?) {
        // Passes isClearAll false with a null acToken, so dratetia_isLogin is written and no
        // acToken cookie is added; the identity and stored auth cookies are rewritten as well.
        setCookies(false, token, null)
    }
    // web event listener

    // The page, chrome and JS-action events BridgeWebViewClient and BridgeChromeClient pass on;
    // a listener overrides the ones it handles.
    interface WebEventListener {
        fun encourageVideoPlay(id: String?, result: JsCallbackResult?) {}
        fun customAlertWithAds(param: String?, showResult: JsCallbackResult?, clickResult: JsCallbackResult?) {}
        fun bannerAdHide(result: JsCallbackResult?) {}
        fun downloadAndInstallApp(url: String?, packageName: String?, downloadResult: JsCallbackResult?, installResult: JsCallbackResult?) {}
        fun containNotification(identifier: String?, result: JsCallbackResult?) {}
        fun scanCarNumber(needUpload: String?, result: JsCallbackResult?) {}
        fun bannerAdCheck(ids: String?, result: JsCallbackResult?) {}
        fun getLocation(result: JsCallbackResult?) {}
        fun bindWeixin(result: JsCallbackResult?) {}
        fun checkLogin(result: JsCallbackResult?) {}
        /**
         * interceptRequest, shouldInterceptRequest, shouldInterceptUrl, shouldOverrideUrl and
         * onShowFileChooser are the only members that return values, and their defaults are null
         * or false.
         */
        fun interceptRequest(webView: WebView, url: String, flag: Boolean): String? = null
        fun preLoadAds(adsId: String?) {}
        fun takeCertificatePicture(type: Int, isFront: Int, result: JsCallbackResult?) {}
        fun faceLicense(result: JsCallbackResult?) {}
        fun verifyToken(result: JsCallbackResult?) {}
        fun closeWebViewForOpenApi(result: JsCallbackResult) {}
        fun onEvent(eventName: String, result: JsCallbackResult?) {}
        fun onGeolocationPrompt(origin: String, callback: GeolocationPermissions.Callback) {}
        fun doShare(result: JsCallbackResult?, shareData: JsResult) {}
        fun kjzBindWeixin(result: JsCallbackResult?) {}
        fun onReceivedTitle(webView: WebView, title: String) {}
        fun onPageFinished(webView: WebView, url: String) {}
        fun onPageStarted(webView: WebView, url: String, favicon: Bitmap?) {}
        fun addressBookPeople(result: JsCallbackResult?) {}
        fun onPermissionRequest(request: PermissionRequest) {}
        fun onProgressChanged(webView: WebView, newProgress: Int) {}
        fun onReceivedError(webView: WebView, errorCode: Int, description: String, failingUrl: String) {}
        fun onReceivedSslError(webView: WebView, handler: SslErrorHandler, error: SslError) {}
        fun uploadDeviceInfo(result: JsCallbackResult?) {}
        fun closeWebView(result: JsCallbackResult?) {}
        fun encourageVideoCheck(ids: String?, result: JsCallbackResult?) {}
        fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback?) {}
        fun onShowFileChooser(webView: WebView, callback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean = false
        fun bannerAdShow(ids: String?, result: JsCallbackResult?) {}
        fun login(from: String, result: JsCallbackResult?) {}
        fun openInnerBrowser(url: String, result: JsCallbackResult?) {}
        fun changeStatusBar(type: String, result: JsCallbackResult) {}
        fun uploadAddressBook(result: JsCallbackResult?) {}
        fun requestLogin(uri: Uri?) {}
        fun getOpenId(appId: String, result: JsCallbackResult?) {}
        fun getStatusBarHeight(result: JsCallbackResult?) {}
        fun preShowAds(param: String?, showResult: JsCallbackResult?, clickResult: JsCallbackResult?) {}
        fun faceIdCard(tid: String?, side: String?, result: JsCallbackResult?) {}
        fun setTitleBarMenu(titles: String?, images: String?, titleCallback: String?, clickResult: JsCallbackResult?) {}
        fun getQuestions(mode: String?, number: String?, course: String?, cert: String?, result: JsCallbackResult?) {}
        fun openWithWechatBrowser(url: String, result: JsCallbackResult) {}
        fun uploadCallRecords(result: JsCallbackResult?) {}
        fun onHideCustomView() {}
        fun selectCarStyle(categoryId: String?, result: JsCallbackResult?) {}
        fun selectCarType(result: JsCallbackResult?) {}
        fun authorize(appId: String, result: JsCallbackResult?) {}
        fun removeLocalNotification(identifier: String, result: JsCallbackResult?) {}
        fun scanCode(result: JsCallbackResult?) {}
        fun addLocalNotification(identifier: String, content: String, title: String, action: String, begin: String, end: String, repeat: Boolean?, result: JsCallbackResult) {}
        fun faceBank(tid: String?, isConfirm: String?, result: JsCallbackResult?) {}
        fun setPullRefresh(enabled: Boolean, result: JsCallbackResult?) {}
        fun chooseImage(type: Int, result: JsCallbackResult) {}
        fun setShareTargets(visible: Boolean, items: MutableList<String>, showShare: Boolean, extraMenu: Boolean, shareOn: Boolean) {}
        fun reportEvent(eventId: String, label: String) {}
        fun customLightLogin(from: String?, color: String?, result: JsCallbackResult?) {}
        fun gamePlayResult(id: String, rewardContent: String, rewardTitle: String, rewardDescription: String, result: JsCallbackResult?) {}
        fun shouldInterceptRequest(webView: WebView, request: WebResourceRequest): WebResourceResponse? = null
        fun shouldInterceptUrl(webView: WebView, url: String): WebResourceResponse? = null
        fun shouldOverrideUrl(uri: Uri): Boolean = false
        fun postCheckUrl(url: String, body: String, result: JsCallbackResult?) {}
        fun hadBoundPhone(result: JsCallbackResult?) {}
        fun alertMessageWithAds(url: String?, content: String?, checkTitle: String?, checkTitleColor: String?, checkBackgroundColor: String?, result: JsCallbackResult?) {}
        fun bindPhone(result: JsCallbackResult?) {}
        fun loginForOpenApi(result: JsCallbackResult?) {}
        fun toggleTitleBar(visible: Boolean, result: JsCallbackResult) {}
        fun pay(price: String?, orderNum: String?, channels: String?, callbackUrl: String?, result: JsCallbackResult?, payDirectly: Boolean) {}
        fun setTitle(title: String?) {}
        fun faceLive(tid: String?, idcardTid: String?, action: String?, timeout: String?, result: JsCallbackResult?) {}
    }
}
