/*
 * Click hook for the SSO SDK's custom view that logs a superlogin event and opens LoginActivity
 * through start2; the constructor's message is discarded.
 */
package login.ui;

import android.content.Context;

import com.dratetia.libraries.login.LoginActivity;
import com.cmic.sso.sdk.utils.rglistener.CustomInterface;

import app.login.LoginHelper;

import org.jetbrains.annotations.Nullable;

public final class CaptchaLoginClickListener implements CustomInterface {

    public CaptchaLoginClickListener(@Nullable String message) {
    }

    @Override
    public void onClick(@Nullable Context context) {
        // With a null context nothing happens, not even the log.
        if (context != null) {
            LoginHelper.logEvent(context, "704_superlogin", "显示登录_验证码登录");
            LoginActivity.Companion.start2(context);
        }
    }
}
