/*
 * Handles the image-code response for the passive login screen. If the activity is still present,
 * it stores a token taken from the Set-Cookie header in activity.captchaToken.
 */
package app.login

import android.text.TextUtils
import com.dratetia.libraries.login.PassiveLoginActivity
import login.ui.image.ResponseLoaderFactory
import okhttp3.Response

class PassiveLoginCookieCallback(private val activity: PassiveLoginActivity) : ResponseLoaderFactory.ResponseCallback {

    override fun onResponse(response: Response) {
        if (!activity.isActivityGone) {

            // Example: "ImageCode=abc; Path=/" splits on ";" to a first part of "ImageCode=abc",
            // which gives "abc". A missing header gives null, and any thrown exception also
            // becomes null through runCatching.
            val token = kotlin.runCatching {
                response.header("Set-Cookie")?.split(";")?.dropLastWhile {
                    it.isEmpty()
                }?.toTypedArray()?.get(0)?.replace("ImageCode=", "")
            }.getOrNull()
            // A null or empty token leaves the earlier captchaToken in place.
            if (!TextUtils.isEmpty(token)) {
                activity.captchaToken = token
            }

        }
    }

}
