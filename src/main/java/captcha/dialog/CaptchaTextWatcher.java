/*
 * Watches the captcha input boxes and, once every box has text, joins the texts into one code and
 * stores it in the view model's phone LiveData. The complete listener serves only to hold the
 * fragment, and the code reaches the view model through a cast of that listener.
 */
package captcha.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dratetia.rentaria.activity.setting.widget.CaptchaInputView;

public class CaptchaTextWatcher implements TextWatcher {
    public final CaptchaInputView captchaInput;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //empty
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //empty
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing a box leaves length zero and is ignored here, so a deletion never moves focus
        // or stores a code.
        if (s.length() != 0) {
            // Focus is moved on every non-empty edit, before the completeness check.
            captchaInput.focusFirstEmptyInput();
            CaptchaInputView inputView = captchaInput;
            StringBuilder captchaBuilder = new StringBuilder();
            boolean isFilled = true;

            // Only the first captchaLength children are read. With length 4 and boxes "1", "2",
            // "", "4", the loop stops at the third box and nothing is stored.
            for (int i = 0; i < inputView.captchaLength; i++) {
                EditText editText = (EditText) inputView.getChildAt(i);
                String text = editText.getText().toString();
                //有空值
                if (text.length() == 0) {
                    isFilled = false;
                    break;
                }
                captchaBuilder.append(text);
            }

            // Any other OnCompleteListener type set on this view would throw a ClassCastException
            // on the cast below.
            if (isFilled && inputView.onCompleteListener != null) {
                String captcha = captchaBuilder.toString();
                ((CaptchaCompleteListener) inputView.onCompleteListener).fragment.viewModel.phone.setValue(captcha);
            }
        }
    }

    public CaptchaTextWatcher(CaptchaInputView captchaInput) {
        this.captchaInput = captchaInput;
    }
}
