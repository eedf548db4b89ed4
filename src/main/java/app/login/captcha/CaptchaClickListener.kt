/*
 * Routes clicks by a numeric action code: 0 refreshes the captcha, 1 focuses the input and opens
 * the keyboard, and 2 dismisses a plain Dialog.
 */
package app.login.captcha

import android.app.Dialog
import android.view.View

internal class CaptchaClickListener(private val action: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            // The target's type must match the code (CaptchaDialog for 0 and 1, Dialog for 2), or
            // the cast throws; any other code does nothing.
            0 -> (target as CaptchaDialog).requestCaptcha()

            1 -> {
                (target as CaptchaDialog).captchaInput.requestFocus()
                (target as CaptchaDialog).activity.showKeyBoard((target as CaptchaDialog).captchaInput)
            }

            2 -> (target as Dialog).dismiss()
        }
    }
}
