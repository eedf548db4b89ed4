package com.dratetia.libraries.login

import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.view.MenuItemCompat
import app.converter.ServiceLocator
import app.login.BindPhoneMenuListener
import app.platform.api.LoginApi
import com.dratetia.rentaria.R
import e.a.d.ui.ToolbarMenuUtils
import login.data.SmsCaptchaResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Binds the phone checked on PhoneNumberActivity to the signed-in account: an SMS code goes to
 * [phone], "提交" sends it with user/bind_phone (BindPhoneMenuListener).
 */
class BindPhoneActivity : LoginBaseActivity() {

    @JvmField
    var phone: String? = null

    @JvmField
    var type: Int = 1

    var sendCodeButton: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.cllg_activity_bind_phone
    }

    override fun init() {
        phone = intent.getStringExtra("phone")
        type = intent.getIntExtra("type", 1)
        toolbar?.setTitle("绑定手机")
        val submit = toolbar?.menu?.add(Menu.NONE, Menu.NONE, Menu.NONE, "提交")
        submit?.let { MenuItemCompat.setShowAsAction(it, MenuItem.SHOW_AS_ACTION_ALWAYS) }
        submit?.setOnMenuItemClickListener(BindPhoneMenuListener(this))
        val sentTo = findViewById<TextView>(R.id.cllg_textView)
        sentTo.text = getString(R.string.cllg_verification_code_sent_to, phone)
        sendCodeButton = findViewById(R.id.cllg_button)
        sendCodeButton?.setOnClickListener { sendCaptcha(sentTo) }
        sendCaptcha(sentTo)
    }

    private fun sendCaptcha(sentTo: TextView) {
        sendCodeButton?.isEnabled = false
        ServiceLocator.create(LoginApi::class.java).getSmsCaptcha(phone, null, null, null, 0)
            .enqueue(object : Callback<SmsCaptchaResponse> {
                override fun onResponse(call: Call<SmsCaptchaResponse>, response: Response<SmsCaptchaResponse>) {
                    sendCodeButton?.isEnabled = true
                    val body = response.body()
                    if (body != null && body.code == 1) {
                        sentTo.visibility = View.VISIBLE
                    } else {
                        ToolbarMenuUtils.showShortToast(this@BindPhoneActivity, body?.msg ?: "网络异常")
                    }
                }

                override fun onFailure(call: Call<SmsCaptchaResponse>, t: Throwable) {
                    sendCodeButton?.isEnabled = true
                    ToolbarMenuUtils.showShortToast(this@BindPhoneActivity, "网络异常")
                }
            })
    }
}
