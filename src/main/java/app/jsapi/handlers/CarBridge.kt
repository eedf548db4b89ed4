/*
 * Exposes native car and account features to pages in a web view, under the JS host "cwz". Each JS
 * action receives a JsCallbackResult, fills in its resultCode (1 for success, -1 for failure) and
 * data, and returns it through sendCallbackMessage, sometimes after a coroutine or an outside flow
 * finishes. Car lookups read the first car stored in CarInfoDao. Coroutines run on the main
 * dispatcher under a Job that release() cancels. ShareListenerEx sends the answer when a mini
 * program is launched through ShareManager.
 */
package app.jsapi.handlers

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.launch
import androidx.activity.result.registerForActivityResult
import app.account.LoginChecker
import app.carinfo.CarInfoDao
import app.rentaria.api.ViolationQueryApi
import app.converter.ServiceLocator
import app.support.base.update.AppUtils
import app.violation.car2.LoginManager
import app.web.bridge.JsCallbackResult
import api.login.ShareListener
import api.login.ShareManager
import com.dratetia.rentaria.activity.car.AddCarActivity
import com.dratetia.support.clwebview.jsbridge.annotation.JSAction
import com.dratetia.support.clwebview.jsbridge.annotation.JSCallBack
import com.dratetia.support.clwebview.jsbridge.annotation.JSHost
import com.dratetia.support.clwebview.jsbridge.annotation.JSQuery
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import violation.browser.CommonBrowserFragment
import webview.jsbridge.core.BridgeAware
import java.io.Closeable
import java.io.IOException
import kotlin.coroutines.CoroutineContext

/**
 * The Fragment supplies the Activity for ShareManager and owns the add-car result launcher.
 */
@JSHost(action = "cwz")
class CarBridge(val mFragment: CommonBrowserFragment) : BridgeAware(), CoroutineScope {
    /**
     * Holds the callback of the latest carGuardianLogin call, so a newer call replaces an older
     * one.
     */
    private var carGuardianCallback: JsCallbackResult? = null
    private val requestCode = 12
    /**
     * Parent Job of every coroutine started by launch here; cancelling it in release() stops any
     * pending replies.
     */
    private val scope = Job()
    /**
     * Each launch runs on the main thread; the async blocks inherit this dispatcher, so any switch
     * to another thread is left to the called code.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + scope
    @JSAction(model = "carGuardianLogin")
    fun carGuardianLogin(@JSCallBack carGuardianLoginCallBack: JsCallbackResult) {
        this.carGuardianCallback = carGuardianLoginCallBack

        // Login cancel answers -1. The checks below run right after requireLogin returns, so the
        // reply is only built when the user is already logged in at that moment.
        LoginManager.requireLogin(context, object : LoginManager.LoginCallback {
            override fun onLoginCancel() {
                carGuardianLoginCallBack.resultCode = -1
                sendCallbackMessage(carGuardianLoginCallBack)
            }

            override fun onLoginSuccess() {
            }
        })
        // Returns with no reply when logged out or when the context is destroyed.
        if (!LoginChecker.isLoggedIn(context)
                || AppUtils.isContextDestroyed(context)
                || carGuardianCallback == null) {
            return
        }

        val token = LoginChecker.token(context)
        val uid = LoginChecker.uid(context)
        webView.setLoginInfo(token)

        val result = carGuardianCallback
        result!!.resultCode = 1

        // A uid of "-1" is sent as an empty string; any other uid is sent unchanged.
        result.data.put("uid", if (TextUtils.equals(uid, "-1")) "" else uid)
        result.data.put("token", token)
        val nickname = LoginChecker.nickname(context)
        result.data.put("nickname", nickname)
        val avatar = LoginChecker.avatar(context)
        result.data.put("avatar", avatar)

        // User fields are already in result; the car fields are added only when a stored car
        // exists, and then one reply goes out.
        launch {
            val defaultCarModel = async { CarInfoDao.instance.queryCars(1).getOrNull(0) }.await()
            if (null != defaultCarModel) {
                result.data.put("carNo", defaultCarModel.carNumber)
                result.data.put("modelId", defaultCarModel.modelId)
                result.data.put("serieId", defaultCarModel.seriesId)
            }
            sendCallbackMessage(result)
        }
    }

    @JSAction(model = "hadEncounteredViolation")
    fun hadEncounteredViolation(@JSQuery(query = "carNo") carNo: String?,
                                @JSCallBack callbackMsg: JsCallbackResult) {
        // A null, empty or whitespace-only carNo fails at once, without any query.
        if (carNo.isNullOrBlank()) {
            callbackMsg.resultCode = -1
            callbackMsg.message = "车辆不存在"
            sendCallbackMessage(callbackMsg)
            return
        }

        launch {
            // queryCars(1).getOrNull(0) yields the first stored car, or null when there is none.
            val defaultCarModel = async { CarInfoDao.instance.queryCars(1).getOrNull(0) }.await()
            if (null == defaultCarModel) {
                callbackMsg.resultCode = -1
                callbackMsg.message = "车辆不存在"
                sendCallbackMessage(callbackMsg)
                return@launch
            }
            val children = async {
                carService.queryViolationsSimple(defaultCarModel.carNumber,
                        defaultCarModel.carNumberType.code,
                        defaultCarModel.engineNumber,
                        defaultCarModel.vin)
            }.await()
            // A null response also fails, because children?.code is then null, which is not 0; the
            // message becomes "null".
            if (children?.code != 0) {
                callbackMsg.resultCode = -1
                callbackMsg.message = children?.code.toString()
                sendCallbackMessage(callbackMsg)
                return@launch
            }
            callbackMsg.resultCode = 1
            sendCallbackMessage(callbackMsg)
        }
    }

    @JSAction(model = "openMiniProgram")
    fun openMiniProgram(
            @JSQuery(query = "miniProgramId") miniProgramId: String?,
            @JSQuery(query = "appId") appId: String?,
            @JSQuery(query = "miniProgramPath") path: String?,
            @JSQuery(query = "miniProgramType") miniProgramType: String?,
            @JSQuery(query = "miniProgramExtraData") extraData: String?,
            @JSCallBack callbackMsg: JsCallbackResult
    ) {
        if (miniProgramId.isNullOrBlank()) {
            callbackMsg.resultCode = -1
            sendCallbackMessage(callbackMsg)
            return
        }
        // The type falls back to 0 when it is missing or not an integer, for example "2" gives 2
        // and "abc" gives 0.
        val type = miniProgramType?.toIntOrNull() ?: 0
        // With no appId, ShareManager launches the mini program, and ShareListenerEx answers
        // later.
        if (TextUtils.isEmpty(appId)) {
            ShareManager.getInstance().launchMiniProgram(mFragment.requireActivity(), miniProgramId, path
                    ?: "", type, ShareListenerEx(callbackMsg, this))
            return
        }

        val wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
        if (wxapi.isWXAppInstalled) {
            var cursor: Closeable? = null
            try {
                // The launch request goes to the WeChat content provider as selection arguments in
                // the order appId, miniProgramId, path, type. Success is reported as soon as the
                // query returns without throwing, whatever cursor comes back.
                cursor = context.contentResolver
                        .query(Uri.parse("content://com.tencent.mm.sdk.comm.provider/launchWXMiniprogram"),
                                null,
                                null, arrayOf(appId, miniProgramId, path
                                ?: "", type.toString()), null)

                callbackMsg.resultCode = 1
                sendCallbackMessage(callbackMsg)
            } catch (e: Exception) {
                callbackMsg.resultCode = -1
                sendCallbackMessage(callbackMsg)
            } finally {
                // Close errors are swallowed so that they cannot cause a second reply after the
                // one already sent.
                try {
                    cursor?.close()
                } catch (e: IOException) {
                }
            }
            return
        }
        // Reached only when WeChat is not installed.
        callbackMsg.resultCode = -1
        sendCallbackMessage(callbackMsg)
    }

    /**
     * Set by addCar and answered by the launcher callback below.
     */
    private var pendingAddCallback:JsCallbackResult? = null

    private val addCarLauncher = mFragment.registerForActivityResult(AddCarActivity.AddCarResultContract(), 2){ result ->
        val it = result as Pair<*, *>
        // Success needs a non-null second value that is not -1 and a first value equal to
        // RESULT_OK. In every other case pendingAddCallback gets no reply.
        if (it.second != null && requestCode == requestCode && it.first == Activity.RESULT_OK && it.second != -1){
            pendingAddCallback?.let { callback ->
                callback.resultCode = 1
                sendCallbackMessage(callback)
            }
        }
    }

    @JSAction(model = "addCar")
    fun addCar(@JSCallBack addCallBack: JsCallbackResult) {
        pendingAddCallback = addCallBack
        // A second addCar call before a result replaces the pending callback, so only the latest
        // one can be answered.
        addCarLauncher.launch()
    }

    private val carService = ServiceLocator.create(ViolationQueryApi::class.java)

    /**
     * Unregisters the add-car launcher and cancels scope, which also cancels in-flight lookups
     * before they reply.
     */
    override fun release() {
        addCarLauncher.unregister()
        scope.cancel()
    }

    @JSAction(model = "fetchCarList")
    fun fetchCarList(@JSCallBack callbackMsg: JsCallbackResult) {
        // Holds at most one map, because only the first stored car is read; with no car the page
        // receives an empty carList.
        val data = ArrayList<HashMap<String, Any?>>()
        launch {
            val carInfo = async { CarInfoDao.instance.queryCars(1).getOrNull(0) }.await()
            if (null != carInfo) {
                val carMap = hashMapOf<String, Any?>()
                carMap["carNo"] = carInfo.carNumber
                carMap["carType"] = carInfo.carNumberType.code
                // Empty seriesId and brandLogo are sent as null here, while serieId below keeps
                // the raw seriesId value.
                carMap["carTypeId"] = if (TextUtils.isEmpty(carInfo.seriesId)) null else carInfo.seriesId
                carMap["carImag"] = if (TextUtils.isEmpty(carInfo.brandLogo)) null else carInfo.brandLogo
                carMap["weizhang"] = ""
                carMap["fakuan"] = ""
                carMap["koufen"] = ""

                carMap["serieId"] = carInfo.seriesId
                carMap["serieName"] = carInfo.seriesName
                carMap["modelId"] = carInfo.modelId
                carMap["modelName"] = carInfo.modelName
                carMap["brandName"] = carInfo.brandName
                data.add(carMap)
            }
            callbackMsg.data.put("carList", data)
            sendCallbackMessage(callbackMsg)
        }
    }

    @JSAction(model = "setBadge")
    fun setBadge(@JSQuery(query = "type") type: String?,
                 @JSQuery(query = "badge") badge: String?,
                 @JSCallBack callbackMsg: JsCallbackResult) {
        sendCallbackMessage(callbackMsg)
    }

}

/**
 * Turns ShareManager outcomes into one reply: onComplete gives 1, while onCancel and onError give
 * -1, and the bundle and error details are not passed on.
 */
class ShareListenerEx(private val callbackMsg: JsCallbackResult, val carBridge: CarBridge) : ShareListener {
    override fun onComplete(bundle: Bundle?) {
        callbackMsg.resultCode = 1
        carBridge.sendCallbackMessage(callbackMsg)
    }

    override fun onCancel() {
        callbackMsg.resultCode = -1
        carBridge.sendCallbackMessage(callbackMsg)
    }

    override fun onError(i: Int, s: String) {
        callbackMsg.resultCode = -1
        carBridge.sendCallbackMessage(callbackMsg)
    }


}
