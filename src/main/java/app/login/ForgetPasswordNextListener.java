/*
 * On the next menu click, validates the phone number typed on ForgetPasswordActivity. An empty or
 * badly formatted number shows a centred toast. A valid number logs an event and starts
 * ResetPasswordActivity for result, with the number under "phone_number". Every path returns true.
 */
package app.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Toast;

import com.dratetia.libraries.login.ForgetPasswordActivity;
import com.dratetia.libraries.login.ResetPasswordActivity;

public final class ForgetPasswordNextListener implements MenuItem.OnMenuItemClickListener {
    public final ForgetPasswordActivity activity;

    public ForgetPasswordNextListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override public final boolean onMenuItemClick(MenuItem item) {
        LoginHelper.logEvent(activity, "602_logreg", "忘记密码_下一步");

        //检查用户输入
        ForgetPasswordActivity activity = this.activity;
        // A missing input view yields the text "null", which is non-empty and so reaches the
        // format check and gets the format toast.
        String phoneNumber = String.valueOf(activity.phoneInput != null ? activity.phoneInput.getText() : null);

        String toastText;
        if (TextUtils.isEmpty(phoneNumber)) {
            toastText = "输入手机号码为空";

        } else if (!Patterns.PHONE.matcher(phoneNumber).matches()) {
            toastText = "输入手机号码格式不对";

        } else {
            LoginHelper.logEvent(activity, "602_logreg", "忘记密码_获取验证码");

            Intent intent = new Intent(activity, ResetPasswordActivity.class);
            intent.putExtra("phone_number", phoneNumber);
            activity.startActivityForResult(intent, 1);
            return true;
        }

        Toast toast = Toast.makeText(this.activity, toastText, Toast.LENGTH_SHORT);
        // Centred, then shifted 50 pixels down.
        toast.setGravity(Gravity.CENTER, 0, 50);
        toast.show();
        return true;
    }
}
