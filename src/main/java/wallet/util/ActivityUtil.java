package wallet.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Managed dialogs, toasts and the soft keyboard for the wallet pages. The dialog id is the
 * page's own (onCreateDialog); the message travels in the args under "message".
 */
public final class ActivityUtil {

    private ActivityUtil() {
    }

    @SuppressWarnings("deprecation")
    public static void showDialog(Context context, int id, String message) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("message", message);
        ((Activity) context).showDialog(id, args);
    }

    @SuppressWarnings("deprecation")
    public static void dismissDialog(Context context, int id) {
        if (!(context instanceof Activity)) {
            return;
        }
        try {
            ((Activity) context).dismissDialog(id);
        } catch (IllegalArgumentException notShown) {
            // the dialog was never shown
        }
    }

    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showToast(Context context, String message) {
        if (context != null && message != null && !message.isEmpty()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
