package app.core.share.util;

import android.text.TextUtils;
import android.widget.Toast;

import api.login.ShareManager;

/**
 * Short toasts of the share SDK, on the context its config was initialised with.
 */
public final class ToastUtil {

    public static void show(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(ShareManager.getInstance().getConfig().context, message, Toast.LENGTH_SHORT).show();
    }
}
