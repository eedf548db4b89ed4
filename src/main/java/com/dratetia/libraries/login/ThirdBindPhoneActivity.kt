/*
 * Verifies the phone number of a third-party account by SMS code before binding. init reads a
 * UserInfo2 "model" and a "type" extra (default 11) and wires the toolbar submit action to
 * BindPhoneMenuListener2. It then sends a code at once, starts a 60-second countdown and saves the
 * send time in preferences. sendCaptcha follows the same image-captcha flow as password reset:
 * code 1 adjusts the countdown, 15001 shows the image captcha and retries, and other codes show a
 * toast. LoginTokenCallback handles the token reply. On success it saves the tokens through
 * LoginChecker and passes the login-info request to ThirdBindPhoneCallback; otherwise it cancels
 * the loading dialog and shows a toast.
 */
package com.dratetia.libraries.login

import android.content.Context
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.view.MenuItemCompat
import app.login.BindPhoneMenuListener2
import app.login.ThirdBindPhoneCallback
import app.platform.api.CommunityApi
import app.platform.api.LoginApi
import app.login.captcha.CaptchaDialog
import app.login.captcha.CountDownTimer2
import login.data.SmsCaptchaResponse
import login.data.TokenResponse
import login.data.UserInfo2
import app.login.LoginHelper.saveLoginTime
import e.a.d.ui.ToolbarMenuUtils
import app.converter.ServiceLocator
import com.dratetia.rentaria.R
import app.account.LoginChecker
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * @Description 绑定手机
 */
class ThirdBindPhoneActivity : LoginBaseActivity() {
    @JvmField var sentToTextView: TextView? = null
    @JvmField var sendCodeButton: TextView? = null
    @JvmField var captchaDialog: CaptchaDialog? = null
    @JvmField var phoneModel: UserInfo2? = null
    @JvmField var bindType = 0
    override fun getLayoutId(): Int {
        return R.layout.cllg_activity_bind_phone
    }

    override fun init() {
        captchaDialog = CaptchaDialog(this)
        phoneModel = intent.getParcelableExtra("model")
        bindType = intent.getIntExtra("type", 11)
        // The property is copied into a local val so it can be smart-cast after the null check.
        val toolbar = toolbar
        if (toolbar != null) {
            toolbar.setTitle("绑定手机")
            val step = toolbar.menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "提交")
            MenuItemCompat.setShowAsAction(step, MenuItem.SHOW_AS_ACTION_ALWAYS)
            step.setOnMenuItemClickListener(BindPhoneMenuListener2(this))
        }
        sentToTextView = findViewById(R.id.cllg_textView)
        sentToTextView!!.text =
            getString(R.string.cllg_verification_code_sent_to, phoneModel?.phone)
        // The label stays hidden until init has sent the first code below.
        sentToTextView?.visibility = View.INVISIBLE
        sendCodeButton = findViewById(R.id.cllg_button)
        sendCodeButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A manual resend clears the captcha state and sends a new code. It then locks the
                // button for a fresh 60-second countdown, hides the label and records the send
                // time.
                captchaDialog?.clearCaptchaState()
                sendCaptcha()
                sendCodeButton?.isEnabled = false
                resendTimer.start(60000)
                sentToTextView?.visibility = View.INVISIBLE
                saveLoginTime(
                    this@ThirdBindPhoneActivity,
                    "login_pref_time_captcha_send",
                    System.currentTimeMillis()
                )
            }
        })
        // The elapsed whole seconds since the recorded send time decide the remaining wait. For
        // example, a send 20 s ago gives count 20 and a 40000 ms countdown. A missing key reads as
        // 0, which gives a large count, so no countdown starts.
        val startTime = getSharedPreferences("login_common_status", Context.MODE_PRIVATE)
            .getLong("login_pref_time_captcha_send", 0)
        val count = ((System.currentTimeMillis() - startTime) / 1000).toInt()
        if (count < 60) {
            sendCodeButton?.isEnabled = false
            resendTimer.start(((60 - count) * 1000).toLong())
        }
        // The code is sent on every open. The countdown is restarted at 60000 ms and the send time
        // is saved again.
        sendCaptcha()
        sendCodeButton?.isEnabled = false
        resendTimer.start(60000)
        sentToTextView?.visibility = View.VISIBLE
        saveLoginTime(
            this@ThirdBindPhoneActivity,
            "login_pref_time_captcha_send",
            System.currentTimeMillis()
        )
    }

    fun sendCaptcha() {
        val service: LoginApi = ServiceLocator.create(
            LoginApi::class.java
        )
        val call = service.getSmsCaptcha(
            phoneModel?.phone, captchaDialog?.inputCode, captchaDialog?.imageCode, captchaDialog?.sessionToken, 0
        )
        call.enqueue(object : Callback<SmsCaptchaResponse?> {
            override fun onResponse(
                call: Call<SmsCaptchaResponse?>,
                response: Response<SmsCaptchaResponse?>
            ) {
                // The button is enabled on any response. A running resendTimer disables it again
                // on its next tick, within 1000 ms.
                sendCodeButton?.isEnabled = true
                if (response.isSuccessful) {
                    val captchaResponse = response.body()
                    if (captchaResponse != null) {
                        if (captchaResponse.code == 1) {
                            try {
                                captchaDialog?.dialog?.dismiss()
                            } catch (ignored: Throwable) {
                            }
                            val captchaData = captchaResponse.data
                            // Only a positive server interval restarts the countdown, for example
                            // 30 gives 30000 ms. Otherwise the 60-second countdown started by the
                            // caller keeps running.
                            if (captchaData != null && captchaData.get_captcha_interval > 0) {
                                val interval = captchaData.get_captcha_interval
                                resendTimer.cancel()
                                resendTimer.start((interval * 1000).toLong())
                            }
                        } else if (captchaResponse.code == 15001) {
                            captchaDialog?.setCaptchaUrl(captchaResponse.data.captcha_url)
                            captchaDialog?.sessionToken = captchaResponse.data.api_ticket
                            val msg = captchaResponse.msg
                            if (!TextUtils.isEmpty(msg)) {
                                ToolbarMenuUtils.showShortToast(
                                    this@ThirdBindPhoneActivity,
                                    msg
                                )
                            }
                            captchaDialog?.showDialog(object : CaptchaDialog.CaptchaCallback {
                                override fun onVerified() {
                                    sendCaptcha()
                                }
                            })
                            captchaDialog?.requestCaptcha()
                        } else {
                            ToolbarMenuUtils.showShortToast(
                                this@ThirdBindPhoneActivity,
                                captchaResponse.msg
                            )
                        }
                        // Every parsed body returns here. Reaching the call below means an
                        // unsuccessful HTTP status or a null body, which is treated as a failure
                        // with a null throwable.
                        return
                    }
                }
                onFailure(call, null)
            }

            override fun onFailure(
                call: Call<SmsCaptchaResponse?>,
                t: Throwable?
            ) {
                // Both real network failures and the fallback above show the same retry toast and
                // enable the button again.
                ToolbarMenuUtils.showShortToast(this@ThirdBindPhoneActivity, "请重试")
                sendCodeButton?.isEnabled = true
            }
        })
    }

    /**
     * Ticks once per second with the remaining seconds. When it finishes, the button is enabled
     * and shows the plain get-code label.
     */
    val resendTimer: CountDownTimer2 = object : CountDownTimer2(1000) {
        override fun onTick(millisUntilFinished: Long) {
            sendCodeButton?.isEnabled = false
            sendCodeButton?.text =
                getString(R.string.cllg_resend, millisUntilFinished / 1000)
        }

        override fun onFinish() {
            sendCodeButton?.isEnabled = true
            sendCodeButton?.text = "获取验证码"
        }
    }

    /**
     * This handles the token reply for the binding request. Only code 1 continues the flow. Any
     * other code, a non-2xx status or a null body ends with the loading dialog cancelled and a
     * toast shown.
     */
    inner class LoginTokenCallback : Callback<TokenResponse> {
        override fun onResponse(call: Call<TokenResponse>, response: Response<TokenResponse>) {
            if (response.isSuccessful) {
                val tokenResponse = response.body()
                if (tokenResponse != null) {
                    if (tokenResponse.code == 1) {
                        // The access token, refresh token and expiry are saved before the
                        // login-info request is queued.
                        LoginChecker.saveLoginInfo(
                            baseContext,
                            tokenResponse.data.ac_token,
                            tokenResponse.data.rf_token,
                            tokenResponse.data.expire
                        )
                        val userInfoCall =
                            ServiceLocator.create(CommunityApi::class.java)
                                .getLoginInfo()
                        userInfoCall.enqueue(ThirdBindPhoneCallback(this@ThirdBindPhoneActivity))
                        // This success path leaves the loading dialog open for
                        // ThirdBindPhoneCallback's part of the flow.
                        return
                    } else {
                        // The dialog is cancelled only while the activity is not finishing.
                        if (!isFinishing) {
                            if (loadingDialog != null && loadingDialog!!.isShowing) {
                                loadingDialog?.cancel()
                            }
                        }
                        ToolbarMenuUtils.showShortToast(
                            this@ThirdBindPhoneActivity,
                            tokenResponse.msg
                        )
                        return
                    }
                }
            }
            // Reached only on an unsuccessful HTTP status or a null body, which are both reported
            // as a network error.
            if (!isFinishing) {
                if (loadingDialog != null && loadingDialog!!.isShowing) {
                    loadingDialog?.cancel()
                }
            }
            ToolbarMenuUtils.showShortToast(this@ThirdBindPhoneActivity, "网络错误")
        }

        /**
         * A transport failure gets the same dialog cleanup and network-error toast as a bad
         * response.
         */
        override fun onFailure(call: Call<TokenResponse>, t: Throwable?) {
            if (!isFinishing) {
                if (loadingDialog != null && loadingDialog!!.isShowing) {
                    loadingDialog?.cancel()
                }
            }
            ToolbarMenuUtils.showShortToast(this@ThirdBindPhoneActivity, "网络错误")
        }
    }

    companion object {
        const val defaultRetryCount = 0
    }
}
