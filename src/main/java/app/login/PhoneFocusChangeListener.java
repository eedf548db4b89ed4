/*
 * Validates LoginActivity's phone field as it gains or loses focus and styles the given container
 * view to match. On focus loss, the text is checked against an 11-character pattern. An invalid
 * non-empty entry gets a red border and an inline error suffix appended to the field text.
 * Regaining focus strips that suffix and sets the focused border. In loginMode 1, the login button
 * is then enabled only while both the phone and password fields are non-empty.
 */
package app.login;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratetia.rentaria.R;
import com.dratetia.libraries.login.LoginActivity;

import java.util.regex.Pattern;

public final class PhoneFocusChangeListener implements View.OnFocusChangeListener {
    public final View view;
    public final LoginActivity activity;

    public PhoneFocusChangeListener(LoginActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override public final void onFocusChange(View v, boolean hasFocus) {
        String phone = String.valueOf(activity.phoneEditText != null ? activity.phoneEditText.getText() : null);
        if (hasFocus) {
            // Removes the suffix added on focus loss, then trims the two spaces placed before it,
            // so "123" plus the suffix returns to "123".
            if (kotlin.text.StringsKt.contains(phone, "(手机号码有误)", false)) {
                EditText editText = activity.phoneEditText;
                if (editText != null) {
                    editText.setText(kotlin.text.StringsKt.replace(phone, "(手机号码有误)", "", false).toString().trim());
                }
            }

            this.view.setBackgroundResource(R.drawable.cllg_shape_round_gray_with_primary_color_stroke);

        } else {
            // The pattern needs a 1, then two digits, then four digits or asterisks, then four
            // digits; both "13812341234" and "138****1234" pass.
            Pattern pattern = Pattern.compile("1\\d{2}[0-9*]{4}\\d{4}");
            if (pattern.matcher(phone).matches()) {
                this.view.setBackgroundResource(R.drawable.cllg_shape_round_gray);

            } else if (!TextUtils.isEmpty(phone)) {
                this.view.setBackgroundResource(R.drawable.cllg_shape_round_gray_with_red_stroke);

                EditText editText = activity.phoneEditText;
                if (editText != null) {
                    // The suffix becomes part of the field text, so later reads of the field,
                    // including the one below, include it.
                    String phoneText = phone + "  <font color='#F56558' size='1px'>(手机号码有误)</font>";
                    editText.setText(Html.fromHtml(phoneText));
                }

            } else {
                this.view.setBackgroundResource(R.drawable.cllg_shape_round_gray);

            }
        }

        if (activity.loginMode == 1) {
            TextView loginButton = activity.loginButton;
            if (loginButton != null) {
                // Read again instead of reusing phone, because the field text may have just been
                // changed above.
                String phoneText = String.valueOf(activity.phoneEditText != null ? activity.phoneEditText.getText() : null);

                boolean enable =
                        !TextUtils.isEmpty(phoneText)
                                && !TextUtils.isEmpty(String.valueOf(activity.passwordEditText != null ? activity.passwordEditText.getText() : null));

                loginButton.setEnabled(enable);
            }
        }
    }
}
