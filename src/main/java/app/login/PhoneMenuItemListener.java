/*
 * Checks the typed phone number when the menu item is tapped and, if it passes, asks LoginApi
 * whether the number is valid, handing the reply to PhoneCheckCallback. Empty or badly formatted
 * input only shows a short toast.
 */
package app.login;

import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;

import com.dratetia.libraries.login.PhoneNumberActivity;

import e.a.d.ui.ToolbarMenuUtils;
import app.platform.api.LoginApi;
import app.converter.ServiceLocator;

public final class PhoneMenuItemListener implements MenuItem.OnMenuItemClickListener {
    public final PhoneNumberActivity activity;

    public PhoneMenuItemListener(PhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Editable editable = activity.phoneEditText != null ? activity.phoneEditText.getText() : null;
        // A missing field or missing text becomes an empty string, so it takes the empty-input
        // branch below.
        String phone = editable == null || editable.toString() == null ?
                "" : editable.toString();

        String msg;
        if (TextUtils.isEmpty(phone)) {
            msg = "请输入手机号码";
        } else if (!(Patterns.PHONE.matcher(phone).matches() && phone.length() == 11)) {
            msg = "手机号码格式错误";
        } else {
            ServiceLocator.getService(LoginApi.class).isValidPhone(phone).enqueue(new PhoneCheckCallback(activity, phone));
            // The click is reported as handled on every path, including the error paths.
            return true;
        }

        ToolbarMenuUtils.showShortToast(activity, msg);
        return true;
    }
}
