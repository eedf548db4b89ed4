/*
 * Handles page requests under the app host: payment, ad-backed dialogs, analytics events, closing
 * the page and login. Each method takes query values and a JsCallbackResult and fills in its
 * resultCode or data. Most methods return the result through sendCallbackMessage, while the ad
 * dialogs return it through adHelper.dispatchCallback and the action objects handed to the ad
 * loader. Payment wires a PayFlowController and a PayBuilder together and reports the outcome
 * later through a PayListener. It can also reload the web view at a callback URL with the status
 * appended.
 */
package app.jsapi.handlers

import android.app.Activity
import android.os.Bundle
import app.ad.host.DialogAction
import app.ad.host.FragmentAdManager
import app.ad.host.ShowDialogAction
import app.ad.host.TagConsumer
import app.ad.host.TagSink
import app.analytics2.Analytics
import app.common.Logger2
import app.account.LoginChecker
import app.pay.callback.PayListener
import app.pay.channel.PayBuilder
import app.pay.channel.PayFlowController
import app.pay.channel.PayMethod
import app.router.CourierRouter
import app.router.RouteRequest
import app.ui.reward.AdDialogFragment
import app.violation.car2.LoginManager
import app.web.bridge.JsCallbackResult
import com.dratetia.rentaria.model.CarStationTipModel
import com.dratetia.support.clwebview.jsbridge.annotation.JSAction
import com.dratetia.support.clwebview.jsbridge.annotation.JSCallBack
import com.dratetia.support.clwebview.jsbridge.annotation.JSHost
import com.dratetia.support.clwebview.jsbridge.annotation.JSQuery
import ad.banner2.AdUtils
import webview.jsbridge.core.BridgeAware

@JSHost(action = "app")
class AppBridge(private val adHelper: FragmentAdManager) : BridgeAware() {

    @JSAction(model = "pay")
    fun pay(@JSQuery(query = "price")
            price: String?, @JSQuery(query = "orderNum")
            orderNum: String?, @JSQuery(query = "channels")
            channels: String?, @JSQuery(query = "callbackUrl")
            callbackUrl: String?, @JSCallBack(callBackName = "payCallback")
            callbackMsg: JsCallbackResult, @JSQuery(query = "isPayDirectly") isPayDirectly: Boolean?
    ) {
        // Without a channel list there is nothing to pay with, so the call returns without
        // answering the callback. It also returns silently when the context is not an Activity,
        // because PayBuilder is given the Activity.
        if (channels == null) return
        (context as? Activity ?: return).run {
            // Channels arrive comma-separated, so "alipay,weixin" becomes ["alipay", "weixin"]. An
            // empty string still yields one empty element, so channelArray[0] below cannot go out
            // of range.
            val channelArray = channels.split(",".toRegex()).toTypedArray()
            val helper = PayFlowController()
            val builder = PayBuilder(helper, this, price, orderNum)
            // The controller and builder reference each other: the builder is created with the
            // controller, and the controller receives the builder as its params.
            helper.params = builder
            builder.setChannels(*channelArray)
            builder.listener = object : PayListener {
                override fun onSuccess() {
                    callbackMsg.resultCode = 1
                    sendCallbackMessage(callbackMsg)

                    // Status 1 is appended with & when the URL already has a query and with ?
                    // otherwise, so "page?a=b" becomes "page?a=b&status=1" and "page" becomes
                    // "page?status=1".
                    if (!callbackUrl.isNullOrBlank()) {
                        var url = ""
                        url = if (callbackUrl.contains("?")) {
                            callbackUrl + "&status=1"
                        } else {
                            "$callbackUrl?status=1"
                        }

                        webView.loadUrl(url)
                    }
                }

                // When the flow finishes, the bindPhone login route opens with the stored phone
                // and type 2 in its extras. No callback is sent from here.
                override fun onFinish() {
                    val phone = LoginChecker.getPhone(context)
                    val bundle = Bundle()
                    bundle.putString("phone", phone)
                    bundle.putInt("type", 2)
                    CourierRouter.instance.open(context, RouteRequest.Builder().apply {
                            module = "bindPhone"
                            target = "login"
                            extras = bundle }.build())
                }

                // A cancel sends nothing back, so the page's payCallback is not invoked in this
                // case.
                override fun onCancel() {

                }

                // The error code becomes both the resultCode and the status query value, using the
                // same ? or & rule as on success. For example, code 3 on "page" loads
                // "page?status=3".
                override fun onError(code: Int, msg: String) {
                    Logger2.log("支付错误码: $code")
                    callbackMsg.resultCode = code
                    sendCallbackMessage(callbackMsg)
                    if (!callbackUrl.isNullOrBlank()) {
                        var url = ""
                        url = if (callbackUrl.contains("?")) {
                            "$callbackUrl&status=$code"
                        } else {
                            "$callbackUrl?status=$code"
                        }

                        webView.loadUrl(url)
                    }
                }

                override fun onResult(payChannel: PayMethod) {

                }
            }
            val payManager = builder.manager
            // With isPayDirectly true, only the first channel is looked at. A known name starts
            // that method directly and returns. An unknown name, or a false or null flag, falls
            // through to restartPay.
            if (isPayDirectly == true) {
                val payMethod = when (channelArray[0]) {
                    "alipay" -> PayMethod.ALIPAY
                    "weixin" -> PayMethod.WECHAT
                    "baidu" -> PayMethod.BAIDU
                    "union_widget" -> PayMethod.UNION
                    "fql" -> PayMethod.FENQILE
                    "android_pay" -> PayMethod.ANDROIDPAY
                    "wallet" -> PayMethod.WALLET
                    "huafei" -> PayMethod.HUAFEI
                    "cmb_ywt" -> PayMethod.YWT
                    else -> null
                }
                if (payMethod != null) {
                    payManager.startPay(payMethod, false)
                    return
                }
            }
            payManager.restartPay()
        }


    }

    /**
     * The callback is answered at once, before the ad is requested. The ad is loaded with no
     * listener, so nothing reports the load outcome back here.
     */
    @JSAction(model = "preLoadAds")
    fun showCustomGuardianDialogPreLoadAds(@JSQuery(query = "adsId") adsId: String?, @JSCallBack callbackMsg: JsCallbackResult) {
        sendCallbackMessage(callbackMsg)
        adHelper.bridge.loadAd(adsId, null)
    }

    /**
     * Parses params as a CarStationTipModel and answers the show callback with result -1 when Gson
     * yields null, as it does for null or empty input. Otherwise it builds an AdDialogFragment
     * carrying the model and requests the model's zone ad with a DialogAction that holds the show
     * callback and the dialog.
     */
    @JSAction(model = "preShow")
    fun showCustomGuardianDialogPreShow(@JSQuery(query = "param")
                                        params: String?, @JSCallBack(callBackName = "showCallBackName")
                                        showCallback: JsCallbackResult, @JSCallBack(callBackName = "clickCallBackName")
                                        clickCallback: JsCallbackResult
    ) {
        val gson = AdUtils.getGson()
        val tipModel = gson.fromJson(params, CarStationTipModel::class.java)
        if (tipModel == null) {
            showCallback.data.put("result", -1)
            adHelper.dispatchCallback(showCallback)
            return
        }
        val dialog = AdDialogFragment()
        val bundle = Bundle()
        bundle.putParcelable("key_model", tipModel)
        dialog.arguments = bundle
        dialog.clickCallback = TagSink(adHelper, clickCallback)
        dialog.adBannerController = adHelper.bridge
        adHelper.bridge.loadAd(tipModel.zoneId, DialogAction(adHelper, showCallback, dialog))
    }

    /**
     * Takes the same parse-and-build steps as preShow. It differs only in wrapping the click
     * callback in TagConsumer and passing a ShowDialogAction to the ad loader.
     */
    @JSAction(model = "customAlertWithAds")
    fun showCustomGuardianDialogWithAd(@JSQuery(query = "param")
                                       params: String?, @JSCallBack(callBackName = "showCallBackName")
                                       showCallback: JsCallbackResult, @JSCallBack(callBackName = "clickCallBackName")
                                       clickCallback: JsCallbackResult
    ) {
        val gson = AdUtils.getGson()
        val tipModel = gson.fromJson(params, CarStationTipModel::class.java)
        if (tipModel == null) {
            showCallback.data.put("result", -1)
            adHelper.dispatchCallback(showCallback)
            return
        }
        val dialog = AdDialogFragment()
        val bundle = Bundle()
        bundle.putParcelable("key_model", tipModel)
        dialog.arguments = bundle
        dialog.clickCallback = TagConsumer(adHelper, clickCallback)
        dialog.adBannerController = adHelper.bridge
        adHelper.bridge.loadAd(tipModel.zoneId, ShowDialogAction(adHelper, showCallback, dialog))

    }

    /**
     * The page is answered before the event id and label are recorded, so the callback carries no
     * result about the analytics call.
     */
    @JSAction(model = "event")
    fun analytics(@JSQuery(query = "eventId") eventId: String?, @JSQuery(query = "label") label: String?, @JSCallBack callbackMsg: JsCallbackResult) {
        sendCallbackMessage(callbackMsg)
        Analytics.onEventValue(context, eventId, label)
    }

    /**
     * finish is called only when the context is an Activity. The callback is sent in either case,
     * after finish has been requested.
     */
    @JSAction(model = "closeWebView")
    fun closeWebView(@JSCallBack callbackMsg: JsCallbackResult) {
        (context as? Activity)?.finish()
        sendCallbackMessage(callbackMsg)
    }


    /**
     * tjFrom is not used. On success, resultCode 1 is returned with the uid, nickname and avatar
     * read from LoginChecker, and the web view receives the uid before the callback goes out. On
     * cancel, resultCode -1 is returned.
     */
    @JSAction(model = "login")
    fun login(@JSQuery(query = "tj_from") tjFrom: String?, @JSCallBack callbackMsg: JsCallbackResult) {
        LoginManager.requireLogin(context, object : LoginManager.LoginCallback {
            override fun onLoginSuccess() {
                callbackMsg.resultCode = 1

                val uid = LoginChecker.getUid(context)
                callbackMsg.data.put("uid", uid)

                val nickname = LoginChecker.getNickname(context)
                callbackMsg.data.put("nickname", nickname)

                val avatar = LoginChecker.getAvatar(context)
                callbackMsg.data.put("avatar", avatar)
                webView.setLoginInfo(uid)

                sendCallbackMessage(callbackMsg)
            }

            override fun onLoginCancel() {
                callbackMsg.resultCode = -1
                sendCallbackMessage(callbackMsg)
            }
        })
    }


    /**
     * mainColor and tjFrom change nothing, so this runs the same flow as login with the same
     * callback.
     */
    @JSAction(model = "customLightlogin")
    fun passiveLogin(@JSQuery(query = "tj_from") tjFrom: String?, @JSQuery(query = "mainColor") mainColor: String?, @JSCallBack callbackMsg: JsCallbackResult) {
        login(tjFrom, callbackMsg)
    }
}
