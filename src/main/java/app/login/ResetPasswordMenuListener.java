package app.login;

import android.view.MenuItem;

import app.login.captcha.CaptchaDialog;

import com.dratetia.libraries.login.ResetPasswordActivity;

/**
 * On menu click, clears the captcha dialog's state and then calls
 * ResetPasswordActivity.resetPassword. This keeps an earlier attempt's captcha state from carrying
 * over into a menu-started one. Always returns true.
 */
public final class ResetPasswordMenuListener implements MenuItem.OnMenuItemClickListener {
    public final ResetPasswordActivity activity;

    public ResetPasswordMenuListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override public final boolean onMenuItemClick(MenuItem item) {
        CaptchaDialog captchaDialog = activity.captchaDialog;
        if (captchaDialog != null) {
            captchaDialog.clearCaptchaState();
        }

        ResetPasswordActivity.resetPassword(activity);
        return true;
    }
}
