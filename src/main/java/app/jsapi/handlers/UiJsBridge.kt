/*
 * Implements the "ui" bridge host, which lets a page in CommonBrowserFragment drive native
 * screens, the toolbar and pull-to-refresh. Three result launchers are registered when the object
 * is built, for QR scanning, car series choice and car model choice. Each launcher is paired with
 * a nullable callback field. An action stores the page's callback and launches the screen. The
 * result lambda then fills the callback's data, sends it on success and clears the field. The
 * other actions change the toolbar or refresh layout, or start activities, and reply through
 * sendCallbackMessage. release() unregisters the launchers.
 */
package app.jsapi.handlers

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.launch
import androidx.activity.result.registerForActivityResult
import androidx.fragment.app.FragmentActivity
import app.transform.ImageLoader
import app.transform.LoadOptions as ImageRequest
import app.common.ActivityUiHelper
import app.core.lib.util.dpToPxInt
import app.web.bridge.BridgeWebView
import app.web.bridge.JsCallbackResult
import webview.jsbridge.core.BridgeAware
import violation.browser.CommonBrowserFragment
import com.dratetia.rentaria.R
import com.dratetia.rentaria.activity.CommonBrowserActivity
import com.dratetia.rentaria.activity.ScanActivity
import com.dratetia.rentaria.activity.car.CarModelListActivity
import com.dratetia.rentaria.activity.car.CarSeriesListActivity
import com.dratetia.rentaria.model.CarBrandCategory
import com.dratetia.rentaria.model.CarModelModel
import com.dratetia.rentaria.model.CarSeriesCategory
import com.dratetia.libraries.clui.toolbar.ClToolbar
import com.dratetia.support.clwebview.jsbridge.annotation.JSAction
import com.dratetia.support.clwebview.jsbridge.annotation.JSCallBack
import com.dratetia.support.clwebview.jsbridge.annotation.JSHost
import com.dratetia.support.clwebview.jsbridge.annotation.JSQuery
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.modelbiz.OpenWebview
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONObject
import java.util.concurrent.TimeUnit

@JSHost(action = "ui")
open class UiJsBridge(val mFragment: CommonBrowserFragment, val isInjectJs: String?, val clToolbar: ClToolbar, val refreshLayout: SmartRefreshLayout) : BridgeAware() {

    /**
     * This is read eagerly, so the fragment must already be attached when the bridge is built, or
     * requireActivity throws.
     */
    val activity: FragmentActivity = mFragment.requireActivity()
    /**
     * Only pullRefresh posts here, and its false branch clears everything queued on this handler.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * This holds the callback of the latest scanQRCode call. A second call before the result
     * arrives replaces it, so only the newer request gets an answer.
     */
    private var scanCallback: JsCallbackResult? = null
    /**
     * This overload binds a fixed input at registration, which is why scanLauncher.launch() takes
     * no argument. The fragment must not be past its created state when this runs.
     */
    private val scanLauncher = mFragment.registerForActivityResult(ScanActivity.ScanResultContract(),
        ScanActivity.ScanInput(16)) { output: ScanActivity.ScanOutput? ->
        scanCallback?.let {
            val qrCode = output?.qrCode
            // A blank or cancelled scan sends no reply. The callback is still dropped below.
            if(qrCode.isNullOrBlank().not()){
                it.resultCode = 1
                it.data.put("value", qrCode)
                sendCallbackMessage(it)
            }
        }
        // The field is cleared whatever the outcome, so a later result can never answer a stale
        // callback.
        scanCallback = null
    }

    private var carSeriesCallback: JsCallbackResult? = null
    /**
     * The intent is built once here with requireContext, so each launch opens the same series
     * list.
     */
    private val carSeriesLauncher = mFragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        CarSeriesListActivity.createIntent(mFragment.requireContext())) { result ->

        carSeriesCallback?.takeIf { result.resultCode == Activity.RESULT_OK }?.let {
            val brand = result.data?.getParcelableExtra<CarBrandCategory>("brand")
            val series = result.data?.getParcelableExtra<CarSeriesCategory>("series")
            it.resultCode = 1
            // JSONObject.put with a null value removes the key, so a missing series or brand
            // leaves that key out rather than sending null.
            it.data.put("categoryId", series?.seriesId)
            it.data.put("parentCategoryName", brand?.brandName)
            it.data.put("categoryName", series?.seriesName)
            it.data.put("logo", series?.seriesImage)
            sendCallbackMessage(it)
        }
        carSeriesCallback = null
    }

    private var carModelCallback: JsCallbackResult? = null
    /**
     * No input is bound here. selectCarModel supplies a fresh intent carrying the series id on
     * every launch.
     */
    private val carModelLauncher = mFragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        carModelCallback?.takeIf { result.resultCode == Activity.RESULT_OK }?.let {
            val carModel = result.data?.getParcelableExtra<CarModelModel>("model")
            it.resultCode = 1
            // Null fields of the chosen model drop their keys from data, because put with null
            // removes the mapping.
            it.data.put("yiche_id", carModel?.yicheId)
            it.data.put("dratetia_id", carModel?.dratetiaId)
            it.data.put("name", carModel?.name)
            it.data.put("year", carModel?.year)
            sendCallbackMessage(it)
        }
        carModelCallback = null
    }

    /**
     * 扫一扫
     */
    @JSAction(model = "scanQRCode")
    fun scanQRCode(@JSCallBack callbackMsg: JsCallbackResult) {
        scanCallback = callbackMsg
        scanLauncher.launch()
    }

    /**
     * 选择车系
     */
    @JSAction(model = "selectCarType")
    fun selectCarSeries(@JSCallBack callbackMsg: JsCallbackResult) {
        carSeriesCallback = callbackMsg
        carSeriesLauncher.launch()
    }

    /**
     * 选择车型
     */
    @JSAction(model = "selectCarStyle")
    fun selectCarModel(@JSQuery(query = "categoryId") carSeriesId: String?, @JSCallBack callbackMsg: JsCallbackResult) {
        // Without categoryId nothing is launched, no reply is sent, and any earlier
        // carModelCallback stays in place.
        if (carSeriesId != null) {
            carModelCallback = callbackMsg
            carModelLauncher.launch(CarModelListActivity.buildIntent(context, carSeriesId))
        }
    }

    /**
     * 显示titleBar
     */
    @JSAction(model = "showTitleBar")
    fun showTitleBar(@JSCallBack callbackMsg: JsCallbackResult) {
        clToolbar.visibility = View.VISIBLE
        // This leaves full-screen mode so the toolbar is not covered. The reply keeps the
        // callback's existing resultCode.
        ActivityUiHelper.setFullScreen(activity, false)
        sendCallbackMessage(callbackMsg)
    }

    /**
     * 隐藏titleBar
     */
    @JSAction(model = "hideTitleBar")
    fun hideTitleBar(@JSCallBack callbackMsg: JsCallbackResult) {
        clToolbar.visibility = View.GONE
        // Full-screen mode is entered together with hiding the toolbar, and is the mirror of
        // showTitleBar.
        ActivityUiHelper.setFullScreen(activity, true)
        sendCallbackMessage(callbackMsg)
    }

    /**
     * 分享消息
     */
    @JSAction(model = "shareMessage")
    fun shareMessage(@JSQuery(query = "to") shareTo: String?, @JSCallBack(callBackName = "shareCallBackName") callback: JsCallbackResult) {
        // The callback is not answered here. Its id and the share target are handed to the page's
        // doShare, which becomes responsible for the reply. JSONObject.quote makes both values JS
        // string literals, so a null target arrives as "null".
        BridgeWebView.evaluateJs(webView,
            "window.__CL__JSBridge.doShare(${JSONObject.quote(callback.callbackId.toString())},${JSONObject.quote(shareTo.toString())});")
    }

    /**
     * 打开内部浏览器
     */
    @JSAction(model = "openInnerBrowser")
    fun openInnerBrowser(@JSQuery(query = "url") url: String?, @JSCallBack callbackMsg: JsCallbackResult) {
        if (url.isNullOrBlank()) {
            return
        }
        val intent = Intent(context, CommonBrowserActivity::class.java)
        intent.putExtra("news_url", url)
        // The injected-script setting of this browser is passed on to the new one only when it is
        // non-empty.
        if (TextUtils.isEmpty(isInjectJs).not()) {
            intent.putExtra("extra_inject_js", isInjectJs)
        }
        context.startActivity(intent)
        // The reply reports success as soon as the activity is started, before the new page has
        // loaded.
        callbackMsg.resultCode = 1
        sendCallbackMessage(callbackMsg)
    }

    /**
     * 微信打开H5
     */
    @JSAction(model = "openWithWechatBrowser")
    fun openWithWeChatBrowser(@JSQuery(query = "url") url: String?, @JSCallBack callbackMsg: JsCallbackResult) {
        val iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
        // When WeChat is installed, the request is sent and the callback is answered with its
        // existing code at once, without waiting for WeChat. When it is missing, the reply carries
        // resultCode 2 and a message.
        if (iwxapi.isWXAppInstalled) {
            val req = OpenWebview.Req()
            req.url = url
            iwxapi.sendReq(req)
        } else {
            callbackMsg.resultCode = 2
            callbackMsg.message = "微信未安装"
        }
        sendCallbackMessage(callbackMsg)

    }

    @JSAction(model = "pullRefresh")
    fun pullRefresh(@JSQuery(query = "isRefresh") isRefresh: Boolean, @JSCallBack callbackMsg: JsCallbackResult) {
        // A true value starts the refresh animation and arms a 20-second timeout, which is 20000
        // ms. If the page does not call again with false in time, the refresh ends as failed,
        // pulling is disabled again and the callback gets -1.
        if (isRefresh) {
            refreshLayout.setEnableRefresh(true)
            refreshLayout.autoRefresh()
            mainHandler.postDelayed({
                refreshLayout.finishRefresh(false)
                refreshLayout.setEnableRefresh(false)
                callbackMsg.resultCode = -1
                sendCallbackMessage(callbackMsg)
            }, TimeUnit.SECONDS.toMillis(20))
        } else {
            // A false value cancels the pending timeout and ends the refresh as successful. The
            // callback passed with this false call is never answered.
            mainHandler.removeCallbacksAndMessages(null)
            refreshLayout.finishRefresh(true)
            refreshLayout.setEnableRefresh(false)
        }
    }

    @JSAction(model = "setTitle")
    fun setTitle(@JSQuery(query = "title") title: String, @JSCallBack callbackMsg: JsCallbackResult) {
        // The toolbar is updated first. The same title is then pushed to the page as an event, so
        // "Home" yields {"type":1,"data":{"title":"Home"}}.
        clToolbar.setMiddleTitle(title)

        val json = JSONObject()
        json.put("type", 1)
        val data = JSONObject()
        data.put("title", title)
        json.put("data", data)
        // send the title event to the page
        val eventSender = bridge.jsEventSender()
        // If serializing fails, an empty string is sent as the event payload.
        val jsonText = runCatching { json.toString() }.getOrNull()
        eventSender.evaluate(eventSender.createEventJs(jsonText ?: ""))
        sendCallbackMessage(callbackMsg)
    }

    @JSAction(model = "setTitleBarMenu")
    fun setTitleBarMenu(@JSQuery(query = "btnTitle") title: String?, @JSQuery(query = "btnImg") img: String?, @JSQuery(query = "callbackFun") callbackFun: String?, @JSCallBack(callBackName = "clickCallback") callbackMsg: JsCallbackResult) {
        callbackMsg.flagged = true
        // Text items are cleared and any image button added earlier is removed by its id, so
        // repeated calls replace the menu instead of stacking it. Calling with no title and no
        // image just removes the menu.
        clToolbar.menu.clear()
        val menuId = R.id.navigation_custom_img_menu
        val imageView = clToolbar.findViewById<View>(menuId)
        if (imageView != null) {
            clToolbar.removeView(imageView)
        }
        // A text title takes priority. The image button is built only when the title is empty and
        // an image URL is present.
        if (TextUtils.isEmpty(title).not()) {
            val itemv = clToolbar.menu.add(0, 0, 0, title)
            itemv.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            // Each click runs the page's named function if one was given, then answers the same
            // callback with resultCode 1, once per click.
            itemv.setOnMenuItemClickListener {
                if (TextUtils.isEmpty(callbackFun).not()) {
                    BridgeWebView.evaluateJs(bridge.webView, """$callbackFun();""")
                }
                callbackMsg.resultCode = 1
                sendCallbackMessage(callbackMsg)
                true
            }
        }

        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(img).not()) {
            val imgView = ImageView(context)
            imgView.id = menuId
            // The image is 32dp square, centred vertically against the right edge with an 8dp
            // margin.
            val size = mFragment.requireContext().dpToPxInt(32)
            val lp = FrameLayout.LayoutParams(size, size)
            lp.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            lp.rightMargin = mFragment.requireContext().dpToPxInt(8)
            imgView.layoutParams = lp
            clToolbar.addView(imgView)

            ImageLoader.loadInto(context, ImageRequest(img, null, 0, imgView, false, 0, ImageRequest.CornerType.ALL,
                false, false, 0, 0, false, true, null, false, Int.MIN_VALUE, Int.MIN_VALUE, null, false, false,
                null, false, null))
            // The image click behaves the same as the text item's click, running callbackFun if
            // set and then replying with 1.
            imgView.setOnClickListener {
                if (TextUtils.isEmpty(callbackFun).not()) {
                    BridgeWebView.evaluateJs(bridge.webView, """$callbackFun();""")
                }

                callbackMsg.resultCode = 1
                sendCallbackMessage(callbackMsg)
            }
        }
    }

    /**
     * After unregistering, these launchers can no longer be launched, so the bridge must not take
     * scan or car-selection requests after release.
     */
    override fun release() {
        scanLauncher.unregister()
        carSeriesLauncher.unregister()
        carModelLauncher.unregister()
    }

}
