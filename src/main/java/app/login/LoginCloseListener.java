/*
 * On click, notifies LoginHelper that login was cancelled and then finishes LoginActivity, so the
 * notice is sent while the activity is still alive.
 */
package app.login;

import android.view.View;

import com.dratetia.libraries.login.LoginActivity;

public final class LoginCloseListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginCloseListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        LoginHelper.notifyLoginCancel();

        activity.finish();
    }
}
