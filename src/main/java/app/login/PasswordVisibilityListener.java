/*
 * Switches the password field between shown and hidden text when the checkbox changes, then moves
 * the cursor to the end of the text already typed.
 */
package app.login;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.dratetia.libraries.login.LoginActivity;

public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final LoginActivity activity;

    public PasswordVisibilityListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The local copy and this.activity refer to the same object, so the checks below all act
        // on one field.
        LoginActivity activity = this.activity;
        // 0x90: visible password text, 0x81: hidden password text
        if (isChecked) {
            if (activity.passwordEditText != null) {
                activity.passwordEditText.setInputType(0x90);
            }
        } else {
            if (activity.passwordEditText != null) {
                activity.passwordEditText.setInputType(0x81);
            }
        }

        // For a 6-character password, setSelection(6) places the cursor after the last character;
        // an empty field is skipped.
        String password = String.valueOf(
                activity.passwordEditText != null ? activity.passwordEditText.getText() : null);
        if (!TextUtils.isEmpty(password)) {
            if (this.activity.passwordEditText != null) {
                this.activity.passwordEditText.setSelection(password.length());
            }
        }
    }
}
