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

class BridgeWebView(context: Context) : WebView(context) {

    @JvmField
    var eventListener: WebEventListener? = null
    @JvmField
    var storageTmpValue: String? = null

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmField
    var webViewClient: BridgeWebViewClient? = null
    @JvmField
    var chromeClient: BridgeChromeClient? = null
    @JvmField
    var jsBridge: JsBridge? = null

    @JvmField
    val appNameMap = mutableMapOf<String, String>().apply {
        this["cn.branonex.dratetia"] = "Wheelhub"
        this["cn.branonex.wzsearch"] = "QueryViolations"
        this["cn.branonex.chelunwelfare"] = "WheelhubBenefits"
        this["cn.branonex.drivingtest"] = "DrivingTest"
        this["cn.branonex.coach"] = "DrivingCoach"
        this["cn.branonex.newenergycar"] = "NewEnergyCar"
    }

    @JvmField
    var headerMap = mutableMapOf<String, String>()
    // 默认的userAgent
    lateinit var defaultUserAgent: String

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

        // 允许https页面加载http资源
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        setCLWebViewClient(BridgeWebViewClient(context))
        setCLWebChromeClient(BridgeChromeClient())

        this.setDownloadListener(DownloadStartListener(context))
        setJSBridge(WebViewJsBridge(context, this))

        // 移除系统注入的JS接口
        removeJavascriptInterface("searchBoxJavaBridge_")
        removeJavascriptInterface("accessibility")
        removeJavascriptInterface("accessibilityTraversal")

        defaultUserAgent = settings.userAgentString;
        setCookies(true, null, null)
    }

    fun setEventListener(listener: WebEventListener?) {
        eventListener = listener
        webViewClient?.listener = listener
        chromeClient?.listener = listener
        jsBridge?.listener = listener
    }

    fun setCLWebViewClient(client: BridgeWebViewClient?) {
        if (webViewClient == client) {
            return
        }
        webViewClient?.listener = null
        webViewClient = client
        webViewClient?.listener = eventListener
        super.setWebViewClient(client)
    }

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

    fun setJSBridge(bridge: JsBridge?) {
        jsBridge?.detach()
        jsBridge = bridge
        jsBridge?.attach()
    }

    fun getJSBridge(): JsBridge? {
        return jsBridge
    }


    fun setCookies(isClearAll: Boolean, token: String?, acToken: String?) {

        val prefs = context.getSharedPreferences("dratetia_auth_cookie_pref", Context.MODE_PRIVATE)
        val dratetia_auth = prefs.getString("dratetia_auth_value", null)

        val context = this.context
        val isLogin = !TextUtils.isEmpty(token)

        val packageName = context.packageName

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
        DeviceIdHolder.getInstance(context)
        val uuidCookie = HttpCookie("dratetia_uuid", DeviceIdHolder.uuid.toString())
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

        AppUtils.syncCookies(this, dratetiaCookies)
    }

    fun removeBridgeItem(item: BridgeAware) {
        val bridge = jsBridge
        if (bridge != null && bridge.actions.contains(item)) {
            bridge.unregisterAction(item)
            bridge.actions.remove(item)
        }
    }

    override fun loadUrl(url0: String) {
        var url = url0
        if (AppUtils.isEmpty(url)) {
            return
        }
        var uri = Uri.parse(url)

        if ("http" == uri.scheme ||
                "https" == uri.scheme) {
            updateUserAgent(uri)

            Logger2.logMessage(uri.toString())

            storageTmpValue = uri.getQueryParameter("cl_storage_tmp_value")

            val headerJson = uri.getQueryParameter("cl_head_json")
            val fUa = "1".equals(uri.getQueryParameter("cl_f_ua"))

            val removeParams = mutableListOf<String>()
            if (!storageTmpValue.isNullOrEmpty()) {
                removeParams += "cl_storage_tmp_value"
            }

            if (headerJson != null && headerJson.isNotEmpty()) {
                removeParams += "cl_head_json"
                try {
                    val obj = JSONObject(headerJson)
                    val keys = obj.keys()
                    while (keys.hasNext()) {
                        val k = keys.next()
                        val v = obj.optString(k)
                        headerMap[k] = v
                    }
                } catch (ignore: Exception) {}
            }

            if (fUa) {
                removeParams += "cl_f_ua"
            }
            if (removeParams.size > 0) {
                uri = uri.encodedQuery?.let { query ->
                    val modifyMap = LinkedHashMap<String, ArrayList<String?>>()
                    try {
                        val paramsStr = query.split("&").dropLastWhile { it.isEmpty() }
                        for (s in paramsStr) {
                            var index = s.indexOf("=")
                            val key = if (index > 0) {
                                URLDecoder.decode(s.substring(0, index), "UTF-8")
                            } else {
                                s
                            }
                            if (!modifyMap.containsKey(key)) {
                                modifyMap[key] = ArrayList()
                            }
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

                    val builder = Uri.Builder()
                        .scheme(uri.scheme)
                        .authority(uri.authority)
                        .path(uri.path)
                        .fragment(uri.fragment)

                    for ((key, value) in modifyMap) {
                        for (obj in value) {
                            builder.appendQueryParameter(key, obj)
                        }
                    }

                    builder.build()
                } ?: uri
                url = uri.toString()
            }
        }

        if (headerMap.size > 0) {
            super.loadUrl(url, headerMap)
        } else {
            super.loadUrl(url)
        }
    }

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

    @Synchronized
    fun invokeCallback(callbackResult: JsCallbackResult?) {
            if (callbackResult == null || callbackResult.callbackId == null) {
                return
            }
            if (callbackResult.isPending) {
                return
            }
            val callbackId = callbackResult.callbackId.toString()
            if (!CALLBACK_ID_PATTERN.matches(callbackId)) {
                return
            }
            val json = callbackResult.toJsonString()
        Logger2.logJson(json)
            val callback = String.format("__MCL_CALLBACK_%s(%s);", callbackId, json)
            if (Thread.currentThread() == Looper.getMainLooper().thread) {
                evaluateJs(this, callback)
            } else {
                mainHandler.post { evaluateJs(this@BridgeWebView, callback) }
            }
            if (!callbackResult.isFlagged) {
                callbackResult.isPending = true
            }
    }

    companion object {
        private val CALLBACK_ID_PATTERN = Regex("[\\p{L}\\p{Nd}_$]+")

        @JvmStatic
        fun evaluateJs(webView: WebView, script: String?) {
            if (!script.isNullOrEmpty() && Thread.currentThread() == Looper.getMainLooper().thread) {
            webView.evaluateJavascript(script, null)
            }
        }
    }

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

    override fun getWebViewClient(): BridgeWebViewClient? {
        return webViewClient
    }

     override fun setWebChromeClient(client: WebChromeClient?) {
        // ignore external WebChromeClient, use setCLWebChromeClient
    }

    override fun setWebViewClient(client: WebViewClient?) {
        // ignore external WebViewClient, use setCLWebViewClient
    }

    // 更新登录状态cookie
    fun setLoginInfo(token: String?) {
        setCookies(false, token, null)
    }
    // web event listener

    interface WebEventListener {
        // WebViewClient
        fun onPageStarted(view: WebView, url: String, favicon: Bitmap?)
        fun onPageFinished(view: WebView, url: String)
        fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String?)
        fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError)
        fun shouldOverrideUri(url: Uri): Boolean
        fun resolveUrl(view: WebView, url: String, post: Boolean): String
        fun interceptUrlRequest(view: WebView, url: String): WebResourceResponse?
        fun interceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse?
        fun onPageUrl(view: WebView, url: String)

        // ChromeClient callback
        fun onProgressChanged(view: WebView, newProgress: Int)
        fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback)
        fun onPermissionRequest(request: PermissionRequest)
        fun onReceivedUrl(url: String?)
        fun onReceivedReason(reason: String?)
        fun openFileChooser(acceptType: String?, callback: JsCallbackResult?, cancelCallback: JsCallbackResult?)
        fun openMediaChooser(acceptType: String?, callback: JsCallbackResult?, cancelCallback: JsCallbackResult?)
        fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean
        fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?)
        fun onHideCustomView()
        fun onJsResult(callback: JsCallbackResult?, result: JsResult)

        // JS action callback
        fun openUrl(url: String?, callback: JsCallbackResult?)
        fun loadPageUrl(url: String?, callback: JsCallbackResult?)
        fun openLinkUrl(url: String, callback: JsCallbackResult)
        fun handleContent(url: String?, tabs: String?, text: String?, images: String?, callback: JsCallbackResult?)
        fun setVisible(show: Boolean, callback: JsCallbackResult?)
        fun handleType(type: String?, callback: JsCallbackResult?)
        fun showDialog(title: String?, content: String?, callback: JsCallbackResult?, cancelCallback: JsCallbackResult?)
        fun handleTypedUrl(type: String?, url: String?, callback: JsCallbackResult?)
        fun handleResultCode(resultCode: Int, jsonUrl: Int, callback: JsCallbackResult?)
        fun receiveRequest(callback: JsCallbackResult?)
        fun handleName(name: String?, callback: JsCallbackResult?)
        fun handleId(id: String?, callback: JsCallbackResult?)
        fun handleItemId(id: String, callback: JsCallbackResult)
        fun submitRequest(callback: JsCallbackResult?)
        fun handleUrlValue(url: String?, value: String?, callback: JsCallbackResult?)
        fun handleTargetId(id: String?, callback: JsCallbackResult?)
        fun serveRequest(callback: JsCallbackResult?)
        fun runRequest(callback: JsCallbackResult?)
        fun answerRequest(callback: JsCallbackResult?)
        fun postRequest(callback: JsCallbackResult?)
        fun pushRequest(callback: JsCallbackResult?)
        fun processRequest(callback: JsCallbackResult)
        fun applyPageOptions(left: Boolean, directions: List<String>?, menu: Boolean, title: Boolean, inter: Boolean)
        fun openRoute(route: String?, product: String?, channel: String?, title: String?, info: String?, callback: JsCallbackResult?)
        fun sendRequest(callback: JsCallbackResult?)
        fun startRequest(callback: JsCallbackResult?)
        fun handleAppHome(appHome: String, callback: JsCallbackResult)
        fun handleTitleInfo(title: String?, info: String?, callback: JsCallbackResult?)
        fun takeRequest(callback: JsCallbackResult?)
        fun handleUrl(url: String?, callback: JsCallbackResult?)
        fun setShown(show: Boolean, callback: JsCallbackResult?)
        fun dispatchRequest(callback: JsCallbackResult?)
        fun handleUri(uri: Uri)
        fun shareContent(title: String?, info: String?, link: String?, image: String?, callback: JsCallbackResult?)
        fun sendContent(to: String?, title: String?, text: String?, link: String?, callback: JsCallbackResult?)
        fun handleTitleImage(title: String?, image: String?)
        fun handleRequest(callback: JsCallbackResult?)
        fun handleTitleText(title: String?, callback: JsCallbackResult?)
        fun handleNumber(num: Int, callback: JsCallbackResult?)
        fun queueRequest(callback: JsCallbackResult?)
        fun handleEvent(event: String?, data: String?, extra: String?, label: String?, callback: JsCallbackResult?, flag: Boolean)
        fun handleRecordId(id: String?, callback: JsCallbackResult?)
        fun handleUriTitle(uri: String?, title: String?, extra: String?, callback: JsCallbackResult?)
        fun handleTitle(title: String?, callback: JsCallbackResult?)
        fun fulfillRequest(callback: JsCallbackResult)
        fun handleParams(title: String?, content: String?, image: String?, link: String?, type: String?, extra: String?, flag: Boolean?, callback: JsCallbackResult?)
        fun forwardRequest(callback: JsCallbackResult?)
        fun acceptRequest(callback: JsCallbackResult?)
        fun performRequest(callback: JsCallbackResult?)
        fun executeRequest(callback: JsCallbackResult?)
        fun handleKeyValue(key: String?, value: String?, callback: JsCallbackResult?)
        fun handleValue(value: String, callback: JsCallbackResult)
    }
}
