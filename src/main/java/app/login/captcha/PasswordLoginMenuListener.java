/*
 * Menu item handler that, in this order, logs an analytics event, opens the regular login screen
 * and quits the authorization activity.
 */
package app.login.captcha;

import android.content.Context;
import android.view.MenuItem;

import app.login.LoginHelper;

import com.dratetia.libraries.login.LoginActivity;
import com.cmic.sso.sdk.auth.AuthnHelper;

public final class PasswordLoginMenuListener implements MenuItem.OnMenuItemClickListener {
    public final Context context;

    public PasswordLoginMenuListener(Context context) {
        this.context = context;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        LoginHelper.logEvent(context, "704_superlogin", "显示登录_验证码登录");
        LoginActivity.Companion.start2(context);
        AuthnHelper.getInstance(context).quitAuthActivity();
        // Returning true marks the click as consumed.
        return true;
    }
}
