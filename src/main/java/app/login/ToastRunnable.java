/*
 * Shows the given message as a long toast on the empty login screen and skips null or empty text;
 * because it is a Runnable, it can be posted to run later.
 */
package app.login;

import android.text.TextUtils;

import com.dratetia.libraries.login.LoginEmptyActivity;

import e.a.d.ui.ToolbarMenuUtils;

public final class ToastRunnable implements Runnable {
    public final LoginEmptyActivity activity;
    public final String message;

    public ToastRunnable(LoginEmptyActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        if (!TextUtils.isEmpty(message)) {
            ToolbarMenuUtils.showLongToast(activity, message);
        }
    }
}
