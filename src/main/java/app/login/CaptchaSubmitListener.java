/*
 * Handles the captcha dialog's submit click: it stores the typed image code on the activity as its
 * captcha ticket and, only when that text is non-empty, tells the callback the code was entered.
 */
package app.login;

import android.text.TextUtils;
import android.view.View;

import com.dratetia.libraries.login.PassiveLoginActivity;

import e.a.d.ui.ToolbarMenuUtils;
import app.login.captcha.CaptchaDialog;

public final class CaptchaSubmitListener implements View.OnClickListener {
    public final PassiveLoginActivity activity;
    public final CaptchaDialog.CaptchaCallback submitCallback;

    public CaptchaSubmitListener(PassiveLoginActivity activity, CaptchaDialog.CaptchaCallback submitCallback) {
        this.activity = activity;
        this.submitCallback = submitCallback;
    }

    @Override
    public final void onClick(View v) {
        activity.captchaTicket = String.valueOf(
                activity.imageCaptchaInput != null ? activity.imageCaptchaInput.getText() : null);

        // Empty input stops here with a toast, so the callback is never told about a blank code.
        if (TextUtils.isEmpty(activity.captchaTicket)) {
            ToolbarMenuUtils.showLongToast(activity.getApplicationContext(), "请输入输入图形码");
            return;
        }
        // Runs only after the ticket field above has been set, so the stored value matches what
        // the user typed.
        submitCallback.onVerified();
    }
}
