/*
 * Logs the user out when a ResultState arrives whose status ordinal is 1. It clears the login
 * through LoginChecker, removes all WebView cookies and posts an IntHolder(3) event on the default
 * EventBus. Nothing happens if the fragment has no context.
 */
package app.violation.guardian;

import android.content.Context;
import android.webkit.CookieManager;

import androidx.lifecycle.Observer;

import app.account.LoginChecker;
import login.model.IntHolder;
import app.setting.ui.request.ResultState;
import app.common.DeviceInfo2;

public final class LogoutObserver implements Observer<Object> {
    public final MainFragment owner;

    public LogoutObserver(MainFragment mainFragment) {
        this.owner = mainFragment;
    }

    @Override
    public void onChanged(Object o) {
        if (((ResultState) o).status.ordinal() == 1) {
            Context context = this.owner.getContext();
            if (context != null) {
                LoginChecker.logout(context);
                String domain = DeviceInfo2.userAgent;
                CookieManager.getInstance().removeAllCookies(null);
                org.greenrobot.eventbus.EventBus.getDefault().post(new IntHolder(3));
            }
        }
    }
}
