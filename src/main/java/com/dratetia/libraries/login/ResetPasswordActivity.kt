/*
 * Resets a password using an SMS code. init creates the captcha dialog, wires the toolbar submit
 * action to ResetPasswordMenuListener and the send button to sendCaptcha, reads the phone number
 * from the intent and sends a first code right away. sendCaptcha passes whatever image-captcha
 * input and session token the dialog holds. A code 1 reply starts the resend countdown. A 15001
 * reply shows the image captcha and calls sendCaptcha again once it is verified. resetPassword
 * validates the code and password, then submits them with the same captcha fields to
 * ResetPasswordCallback.
 */
package com.dratetia.libraries.login

import android.text.TextUtils
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.MenuItemCompat
import app.login.ResetPasswordCallback
import app.login.ResetPasswordMenuListener
import app.platform.api.LoginApi
import app.login.captcha.CaptchaDialog
import app.login.captcha.CountDownTimer2
import login.data.SmsCaptchaResponse
import e.a.d.ui.ToolbarMenuUtils
import app.converter.ServiceLocator
import com.dratetia.rentaria.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * @Description 重置密码
 */
class ResetPasswordActivity : LoginBaseActivity() {
    @JvmField var phoneEditText: TextView? = null
    @JvmField var codeEditText: EditText? = null
    @JvmField var passwordEditText: EditText? = null
    @JvmField var sendCodeButton: TextView? = null
    @JvmField var phoneNumber: String? = null
    @JvmField var submitItem: MenuItem? = null
    @JvmField var captchaDialog: CaptchaDialog? = null
    @JvmField var isUpdate = false
    override fun getLayoutId(): Int {
        return R.layout.cllg_activity_reset_password
    }

    override fun init() {
        captchaDialog = CaptchaDialog(this)
        toolbar?.setTitle("重置密码")
        submitItem = toolbar?.menu?.add(Menu.NONE, Menu.NONE, Menu.NONE, "提交")
        submitItem?.let { MenuItemCompat.setShowAsAction(it, MenuItem.SHOW_AS_ACTION_ALWAYS) }
        submitItem?.setOnMenuItemClickListener(ResetPasswordMenuListener(this))
        // A missing "from" extra compares unequal, so isUpdate is true only for the exact string
        // "update".
        isUpdate = "update" == intent.getStringExtra("from")
        phoneEditText = findViewById(R.id.cllg_phone_et)
        codeEditText = findViewById(R.id.cllg_code_et)
        passwordEditText = findViewById(R.id.cllg_passwd_et)
        sendCodeButton = findViewById(R.id.cllg_send_code_btn)
        sendCodeButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                captchaDialog?.clearCaptchaState()
                sendCaptcha()
            }
        })
        phoneNumber = intent.getStringExtra("phone_number")
        phoneEditText?.text = phoneNumber
        // The first code is sent as soon as the screen opens, without a button press.
        sendCaptcha()
    }

    fun sendCaptcha() {
        // Without a "phone_number" extra, no request is made and the button stays enabled.
        val phoneNumber = phoneNumber ?: return
        val loginApi: LoginApi = ServiceLocator.create(LoginApi::class.java)
        val call = loginApi.getSmsCaptcha(
            phoneNumber,
            captchaDialog?.inputCode,
            captchaDialog?.imageCode,
            captchaDialog?.sessionToken,
            0
        )
        call.enqueue(object : Callback<SmsCaptchaResponse> {
            override fun onResponse(
                call: Call<SmsCaptchaResponse>,
                response: Response<SmsCaptchaResponse>
            ) {
                // Responses can arrive after the activity is gone, so they are dropped before any
                // view or dialog is touched.
                if (isActivityGone) {
                    return
                }
                if (response.isSuccessful) {
                    val captchaResponse = response.body()
                    if (captchaResponse != null) {
                        if (captchaResponse.code == 1) {
                            // Any Throwable from dismissing is swallowed, so a dismiss failure
                            // cannot stop the countdown below from starting.
                            try {
                                captchaDialog?.dialog?.dismiss()
                            } catch (ignored: Throwable) {
                            }
                            val captchaData = captchaResponse.data
                            if (captchaData != null) {
                                val interval = captchaData.get_captcha_interval
                                // Only a positive server interval replaces captchaInterval. For
                                // example, 90 gives a 90000 ms countdown, while 0 keeps the
                                // previous value, 60 by default, giving 60000 ms.
                                if (interval > 0) {
                                    captchaInterval = interval
                                }
                            }
                            // Cancelling first prevents a second countdown from running alongside
                            // one already in progress.
                            resendTimer.cancel()
                            resendTimer.start((captchaInterval * 1000).toLong())
                            sendCodeButton?.isEnabled = false
                        } else if (captchaResponse.code == 15001) {
                            captchaDialog?.setCaptchaUrl(captchaResponse.data.captcha_url)
                            captchaDialog?.sessionToken = captchaResponse.data.api_ticket
                            val msg = captchaResponse.msg
                            if (!TextUtils.isEmpty(msg)) {
                                ToolbarMenuUtils.showShortToast(
                                    this@ResetPasswordActivity,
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
                            showToast(captchaResponse.msg)
                        }
                    }
                }
            }

            override fun onFailure(
                call: Call<SmsCaptchaResponse>,
                t: Throwable
            ) {
            }
        })
    }

    /**
     * Ticks every 1000 ms, keeping the button disabled and showing whole seconds left, for example
     * 59400 ms shows 59. When it finishes, the button is enabled again with its default label.
     */
    val resendTimer: CountDownTimer2 = object : CountDownTimer2(1000) {
        override fun onTick(millisUntilFinished: Long) {
            sendCodeButton?.isEnabled = false
            sendCodeButton?.text =
                getString(R.string.cllg_resend, millisUntilFinished / 1000)
        }

        override fun onFinish() {
            sendCodeButton?.isEnabled = true
            sendCodeButton?.text = "免费获取验证码"
        }
    }

    fun showToast(exception: String) {
        val toast: Toast = Toast.makeText(
            this@ResetPasswordActivity,
            exception,
            Toast.LENGTH_SHORT
        )
        // Centres the toast horizontally and shifts it 50 pixels down from the centre.
        toast.setGravity(Gravity.CENTER, 0, 50)
        toast.show()
    }

    companion object {
        /**
         * This lives in the companion object, so an interval received by one instance also applies
         * to later instances in the same process.
         */
        var captchaInterval = 60
        @JvmStatic
        fun resetPassword(activity: ResetPasswordActivity) {
            val code: String = activity.codeEditText?.text.toString()
            if (!"[0-9]{6}".toRegex().matches(code)) {
                activity.showToast("输入验证码格式不对")
                return
            }
            val password: String = activity.passwordEditText?.text.toString()
            if (!"[A-Za-z0-9]{6,20}".toRegex().matches(password)) {
                activity.showToast("输入密码格式不对")
                return
            }
            // The loading dialog is shown before the request is queued, and the response is
            // handled by ResetPasswordCallback.
            activity.loadingDialog?.showLoading("正在重置密码...")
            ServiceLocator.create(LoginApi::class.java).resetPassword(
                activity.phoneNumber,
                code,
                password,
                activity.captchaDialog?.inputCode,
                activity.captchaDialog?.imageCode,
                activity.captchaDialog?.sessionToken
            ).enqueue(ResetPasswordCallback(activity))
        }
    }
}
