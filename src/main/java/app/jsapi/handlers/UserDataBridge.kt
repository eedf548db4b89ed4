/*
 * Answers web-page questions about the user from LoginChecker. One action reports whether a phone
 * number is bound. The other returns the user's id, nickname and avatar once LoginManager confirms
 * a login.
 */
package app.jsapi.handlers

import android.text.TextUtils
import app.account.LoginChecker
import app.violation.car2.LoginManager
import app.web.bridge.JsCallbackResult
import com.dratetia.support.clwebview.jsbridge.annotation.JSAction
import com.dratetia.support.clwebview.jsbridge.annotation.JSCallBack
import com.dratetia.support.clwebview.jsbridge.annotation.JSHost
import webview.jsbridge.core.BridgeAware

/**
 * 获取用户信息
 */
@JSHost(action = "data")
class UserDataBridge : BridgeAware() {

    @JSAction(model = "hadBoundPhone")
    fun hadBoundPhone(@JSCallBack callbackMsg: JsCallbackResult) {
        // Logged-out users get resultCode -1 and no "code". Logged-in users keep the default
        // resultCode and get code 1 for a non-empty phone, or -1 for a null or empty one.
        if (LoginChecker.isLogin(context)) {
            val phone = LoginChecker.getPhone(context)
            val phoneInfo = !TextUtils.isEmpty(phone)
            callbackMsg.data.put("code", if (phoneInfo) 1 else -1)
        } else {
            callbackMsg.resultCode = -1
        }
        sendCallbackMessage(callbackMsg)
    }

    // 登录后回传用户信息
    @JSAction(model = "verifyToken")
    fun verifyToken(@JSCallBack callbackMsg: JsCallbackResult) {
        // Replies once, after LoginManager reports success or cancellation; the profile fields are
        // read only after login has succeeded.
        LoginManager.requireLogin(context, object : LoginManager.LoginCallback {
            override fun onLoginSuccess() {
                callbackMsg.resultCode = 1
                callbackMsg.data.put("uid", LoginChecker.getUid(context))
                callbackMsg.data.put("nickname", LoginChecker.getNickname(context))
                callbackMsg.data.put("avatar", LoginChecker.getAvatar(context))
                sendCallbackMessage(callbackMsg)
            }

            override fun onLoginCancel() {
                callbackMsg.resultCode = -1
                sendCallbackMessage(callbackMsg)
            }
        })
    }
}
