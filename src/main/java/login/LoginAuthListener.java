/*
 * Receives the authorization outcome for LoginActivity2 and reports it to the static login
 * callback, if one is set. It then clears that callback and closes the activity.
 */
package login;

import android.text.TextUtils;

import sdk.wallet.account.SessionManager;
import sdk.wallet.account.web.auth.AuthorizationListener;

public class LoginAuthListener extends AuthorizationListener {

    public final LoginActivity2 activity;

    public LoginAuthListener(LoginActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldIntercept() {
        return false;
    }

    @Override
    public void onSuccess() {
        final String bduss = SessionManager.getInstance().getSessionValue("bduss");
        if (LoginActivity2.loginCallback != null) {
            // Success is reported with code 0 only when the bduss session value is non-empty.
            // Otherwise the callback is cleared without being called.
            if (!TextUtils.isEmpty(bduss)) {
                LoginActivity2.loginCallback.onSuccess(0, bduss);
            }
            LoginActivity2.loginCallback = null;
        }
        activity.finish();
    }

    @Override
    public void onFailed(int code, String msg) {
        if (LoginActivity2.loginCallback != null) {
            LoginActivity2.loginCallback.onFailed(code, msg);
            LoginActivity2.loginCallback = null;
        }
        activity.finish();
    }
}
