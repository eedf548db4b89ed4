/*
 * Restyles login form fields when they gain or lose focus. Kind 0 toggles the stroke background of
 * the View held in target. Kind 2 highlights the captcha layout only while the captcha field is
 * focused and enabled. Kind 1 handles the captcha-login phone field: on focus it strips an error
 * marker, and on blur it checks the number and may flag it red. When loginMode is 0, kind 1 then
 * sets whether the login button is enabled. Any other kind throws NullPointerException.
 */
package unnamed;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratetia.rentaria.R;
import com.dratetia.libraries.login.LoginActivity;

public final class LoginPhoneFocusChangeListener implements View.OnFocusChangeListener {
  public final int kind;

  public final Object target;

  public LoginPhoneFocusChangeListener(final int kind, final Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onFocusChange(final View view, final boolean hasFocus) {
    // resource is the highlighted stroke background shared by kinds 0 and 2; kind 1 names the same
    // drawable directly.
    final int resource = R.drawable.cllg_shape_round_gray_with_primary_color_stroke;
    switch (this.kind) {
      default:
        throw null;
      case 2: {
        if (hasFocus) {
          final EditText captchaEditText = ((LoginActivity)this.target).captchaEditText;
          // A disabled captcha field keeps the plain background even while it has focus.
          if (captchaEditText != null && captchaEditText.isEnabled()) {
            final View captchaLayout = ((LoginActivity)this.target).captchaLayout;
            if (captchaLayout != null) {
              captchaLayout.setBackgroundResource(resource);
            }
            return;
          }
        }
        final View captchaLayout2 = ((LoginActivity)this.target).captchaLayout;
        if (captchaLayout2 != null) {
          captchaLayout2.setBackgroundResource(R.drawable.cllg_shape_round_gray);
        }
        return;
      }
      case 1: {
        final EditText phoneEditText = ((LoginActivity)this.target).captchaPhoneEditText;
        // String.valueOf turns a missing field into the text "null". That text is not empty and
        // does not match the pattern.
        final String value = String.valueOf(phoneEditText != null ? phoneEditText.getText() : null);
        if (hasFocus) {
          // The marker is appended on blur further down. Removing it on focus gives back the bare
          // number to edit.
          if (kotlin.text.StringsKt.contains(value, "(\u624b\u673a\u53f7\u7801\u6709\u8bef)", false)) {
            final EditText captchaPhoneEditText = ((LoginActivity)this.target).captchaPhoneEditText;
            if (captchaPhoneEditText != null) {
              final String replaced = kotlin.text.StringsKt.replace(value, "(\u624b\u673a\u53f7\u7801\u6709\u8bef)", "", false);
              // trims leading and trailing whitespace
              int end = replaced.length() - 1;
              int start = 0;
              boolean startFound = false;
              while (start <= end) {
                // A char counts as blank when its code is 32 or lower. The loop first moves start
                // to the first non-blank char, then moves end back to the last one. For example,
                // for "13800001111  " start stays 0 and end drops from 12 to 10, which keeps 11
                // chars.
                final boolean whitespace = kotlin.jvm.internal.Intrinsics.compare(replaced.charAt(!startFound ? start : end), 32) <= 0;
                if (!startFound) {
                  if (!whitespace) {
                    startFound = true;
                    continue;
                  }
                  start++;
                  continue;
                }
                if (!whitespace) {
                  break;
                }
                end--;
              }
              // If only blanks remain, start ends at end + 1 and the field is set to an empty
              // string.
              captchaPhoneEditText.setText((CharSequence)replaced.subSequence(start, end + 1).toString());
            }
          }
          final View captchaPhoneLayout = ((LoginActivity)this.target).captchaPhoneLayout;
          if (captchaPhoneLayout != null) {
            captchaPhoneLayout.setBackgroundResource(R.drawable.cllg_shape_round_gray_with_primary_color_stroke);
          }
        }
        else if (new kotlin.text.Regex("1\\d{2}[0-9*]{4}\\d{4}").matches((CharSequence)value)) {
          final View captchaPhoneLayout2 = ((LoginActivity)this.target).captchaPhoneLayout;
          if (captchaPhoneLayout2 != null) {
            captchaPhoneLayout2.setBackgroundResource(R.drawable.cllg_shape_round_gray);
          }
        }
        else if (!TextUtils.isEmpty((CharSequence)value)) {
          final View captchaPhoneLayout3 = ((LoginActivity)this.target).captchaPhoneLayout;
          if (captchaPhoneLayout3 != null) {
            captchaPhoneLayout3.setBackgroundResource(R.drawable.cllg_shape_round_gray_with_red_stroke);
          }
          final EditText captchaPhoneEditText2 = ((LoginActivity)this.target).captchaPhoneEditText;
          if (captchaPhoneEditText2 != null) {
            captchaPhoneEditText2.setText(Html.fromHtml(value + "  <font color='#F56558' size='1px'>(\u624b\u673a\u53f7\u7801\u6709\u8bef)</font>"));
          }
        }
        else {
          final View captchaPhoneLayout4 = ((LoginActivity)this.target).captchaPhoneLayout;
          if (captchaPhoneLayout4 != null) {
            captchaPhoneLayout4.setBackgroundResource(R.drawable.cllg_shape_round_gray);
          }
        }
        final LoginActivity loginActivity = (LoginActivity)this.target;
        // The button is enabled only when both the phone field and the captcha field hold text.
        // For example, a filled phone with an empty captcha disables it.
        if (loginActivity.loginMode == 0) {
          final TextView loginButton = loginActivity.loginButton;
          if (loginButton != null) {
            final EditText phoneInput = loginActivity.captchaPhoneEditText;
            boolean enabled = true;
            if (!TextUtils.isEmpty((CharSequence)String.valueOf(phoneInput != null ? phoneInput.getText() : null))) {
              final EditText captchaInput = ((LoginActivity)this.target).captchaEditText;
              if (TextUtils.isEmpty((CharSequence)String.valueOf(captchaInput != null ? captchaInput.getText() : null))) {
                enabled = false;
              }
            } else {
              enabled = false;
            }
            loginButton.setEnabled(enabled);
          }
          return;
        }
        break;
      }
      case 0: {
        // Kind 0 holds a View rather than the activity, and restyles that view itself.
        final View view2 = (View)this.target;
        int backgroundResource;
        if (hasFocus) {
          backgroundResource = resource;
        }
        else {
          backgroundResource = R.drawable.cllg_shape_round_gray;
        }
        view2.setBackgroundResource(backgroundResource);
      }
    }
  }
}
