/*
 * Captures the captcha session value from the image response so a later submit can send it with
 * the typed image code. The value is written only while the fragment's context is alive.
 */
package captcha.dialog;

import app.support.base.update.AppUtils;
import login.ui.image.ResponseLoaderFactory;

import okhttp3.Response;

public final class CaptchaResponseCallback implements ResponseLoaderFactory.ResponseCallback {

    public final CaptchaDialogFragment fragment;

    @Override
    public final void onResponse(Response response) {
        CaptchaDialogFragment dialog = this.fragment;
        if (!AppUtils.isContextDestroyed(dialog.getContext())) {
            String cookie = null;
            try {
                // Takes the Set-Cookie header up to the first semicolon and strips the ImageCode=
                // prefix: for example, "ImageCode=ab12; Path=/" gives "ab12".
                cookie = response.header("Set-Cookie").split(";")[0].replace("ImageCode=", "");
            } catch (Throwable throwable) {
                // a missing or malformed cookie leaves the image cookie empty
            }
            dialog.imageCookie = cookie;
        }
    }

    public CaptchaResponseCallback(CaptchaDialogFragment fragment) {
        this.fragment = fragment;
    }
}
