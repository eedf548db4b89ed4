/*
 * Collects a phone number for binding. init reads the optional "phone" and "type" extras and adds
 * an always-visible toolbar action whose clicks go to PhoneMenuItemListener. It then fills the
 * edit field with any phone passed in. When a screen started with request code 1 returns
 * RESULT_OK, this activity also returns RESULT_OK and finishes, so the success passes back up the
 * chain.
 */
package com.dratetia.libraries.login

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import androidx.core.view.MenuItemCompat
import app.login.PhoneMenuItemListener
import com.dratetia.rentaria.R

class PhoneNumberActivity : LoginBaseActivity() {
    override fun init() {
        val phone = intent.getStringExtra("phone")
        // If the "type" extra is absent, loginType becomes 1, overwriting the field's initial 0.
        loginType = intent.getIntExtra("type", 1)
        toolbar?.setTitle("绑定手机号码")

        //下一步
        val step: MenuItem? =
            this.toolbar?.menu?.add(Menu.NONE, Menu.NONE, Menu.NONE, "下一步")
        step?.let { MenuItemCompat.setShowAsAction(it, MenuItem.SHOW_AS_ACTION_ALWAYS) }
        step?.setOnMenuItemClickListener(PhoneMenuItemListener(this))
        phoneEditText = findViewById(R.id.editView)
        // A null or empty "phone" extra leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(phone)) {
            phoneEditText?.setText(phone)
        }
    }

    /**
     * Assigned in init, so it stays null until then.
     */
    @JvmField var phoneEditText: EditText? = null
    override fun getLayoutId(): Int {
        return R.layout.cllg_activity_sign_phone
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    @JvmField var loginType: Int = 0
}
