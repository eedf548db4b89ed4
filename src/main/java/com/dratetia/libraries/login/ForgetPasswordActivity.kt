package com.dratetia.libraries.login

import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import androidx.core.view.MenuItemCompat
import app.login.ForgetPasswordNextListener
import com.dratetia.rentaria.R

/**
 * First step of "forgot password": the phone number. "下一步" opens ResetPasswordActivity, whose
 * success closes this screen too.
 */
class ForgetPasswordActivity : LoginBaseActivity() {

    @JvmField
    var phoneInput: EditText? = null

    override fun getLayoutId(): Int {
        return R.layout.cllg_activity_sign_phone
    }

    override fun init() {
        toolbar?.setTitle("忘记密码")
        val next = toolbar?.menu?.add(Menu.NONE, Menu.NONE, Menu.NONE, "下一步")
        next?.let { MenuItemCompat.setShowAsAction(it, MenuItem.SHOW_AS_ACTION_ALWAYS) }
        next?.setOnMenuItemClickListener(ForgetPasswordNextListener(this))
        phoneInput = findViewById(R.id.editView)
        intent.getStringExtra("phone_number")?.let { phoneInput?.setText(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
