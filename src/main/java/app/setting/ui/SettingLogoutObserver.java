/*
 * Reacts to logout ResultState updates on the settings screen by status ordinal: 0 shows the
 * progress dialog, 1 completes the logout locally and closes the screen, 2 hides progress and
 * toasts the error. Other ordinals do nothing.
 */
package app.setting.ui;

import android.app.ProgressDialog;
import android.webkit.CookieManager;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import login.model.IntHolder;
import app.common.DeviceInfo2;
import app.setting.ui.request.ResultState;
import com.dratetia.rentaria.activity.setting.SettingActivity;
import app.account.LoginChecker;

import java.util.Objects;

public final class SettingLogoutObserver implements Observer {
    public final SettingActivity activity;

    public SettingLogoutObserver(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onChanged(Object resultState) {
        ResultState resultState2 = (ResultState) resultState;
        int ordinal = resultState2.status.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    ProgressDialog progressDialog = this.activity.progressDialog;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    SettingActivity settingActivity = this.activity;
                    String str = resultState2.message;
                    // A null error message becomes an empty string, so the toast is still shown,
                    // just blank.
                    if (str == null) {
                        str = "";
                    }
                    Objects.requireNonNull(settingActivity);
                    Toast makeText = Toast.makeText(settingActivity, str, Toast.LENGTH_SHORT);
                    // The toast is repositioned with a fixed gravity value and a 50-pixel y offset
                    // before it is shown.
                    makeText.setGravity(17, 0, 50);
                    makeText.show();
                }
            } else {
                // On success the local login state is cleared first, then the WebView cookies,
                // then the dialog is dismissed before the event is posted and the activity
                // finished.
                LoginChecker.logout(this.activity);
                SettingActivity settingActivity2 = this.activity;
                String str2 = DeviceInfo2.userAgent;
                if (settingActivity2 != null) {
                    // removeAllCookies completes asynchronously and no callback is passed, so
                    // nothing here waits for the cookies to be gone.
                    CookieManager.getInstance().removeAllCookies(null);
                }
                ProgressDialog progressDialog2 = this.activity.progressDialog;
                if (progressDialog2 != null) {
                    progressDialog2.dismiss();
                }
                // IntHolder(3) is posted to the default EventBus for other subscribers; finish()
                // follows, so the screen closes after the post.
                org.greenrobot.eventbus.EventBus.getDefault().post(new IntHolder(3));
                this.activity.finish();
            }
        } else {
            ProgressDialog progressDialog3 = this.activity.progressDialog;
            if (progressDialog3 != null) {
                progressDialog3.show();
            }
        }
    }
}
