package com.dratetia.libraries.login

import login.ui.PassiveLoginClickListener

/**
 * Target of the route login/passive: the light login. Without a carrier token the protocol
 * dialog and then the phone + code popup (PassiveLoginActivity) take over; this screen finishes
 * once the popup opens or the user declines.
 */
class PassiveEmptyActivity : LoginEmptyActivity() {

    override fun onOneTapUnavailable(message: String) {
        PassiveLoginClickListener(intent.extras, "显示登录_其他手机号登录", this).onClick(this)
    }
}
