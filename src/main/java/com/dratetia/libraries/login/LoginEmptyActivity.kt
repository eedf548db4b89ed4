package com.dratetia.libraries.login

import android.view.View
import app.converter.ServiceLocator
import app.login.LoginEmptyCallback
import app.login.ToastRunnable
import app.platform.api.LoginApi
import com.cmic.sso.sdk.auth.AuthnHelper
import com.cmic.sso.sdk.auth.TokenListener
import com.dratetia.rentaria.R
import login.ui.CaptchaLoginClickListener
import org.json.JSONObject

/**
 * Target of the route main/login that any module opens: one-tap sign-in with the carrier token
 * when the carrier SDK gives one (LoginEmptyCallback then finishes the login), otherwise the
 * carrier's message as a long toast and the SMS code / password login screen.
 */
open class LoginEmptyActivity : LoginBaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.cllg_activity_empty
    }

    override fun init() {
        AuthnHelper.getInstance(this).loginAuth(CMCC_APP_ID, CMCC_APP_KEY, TokenListener { result ->
            runOnUiThread { onTokenResult(result) }
        })
    }

    private fun onTokenResult(result: JSONObject) {
        if (isActivityGone) return
        val token = result.optString("token")
        if (result.optString("resultCode") == "103000" && token.isNotEmpty()) {
            loadingDialog.showLoading("正在登录..")
            ServiceLocator.get(LoginApi::class.java).loginWithMobile(token).enqueue(LoginEmptyCallback(this))
        } else {
            runOnUiThread(ToastRunnable(this, result.optString("desc")))
            onOneTapUnavailable(result.optString("desc"))
        }
    }

    /** Without a carrier token the SMS code / password screen takes over. */
    protected open fun onOneTapUnavailable(message: String) {
        CaptchaLoginClickListener(message).onClick(this)
        finish()
    }

    companion object {
        const val CMCC_APP_ID = "YOUR_CMCC_APP_ID"
        const val CMCC_APP_KEY = "YOUR_CMCC_APP_KEY"
    }
}
