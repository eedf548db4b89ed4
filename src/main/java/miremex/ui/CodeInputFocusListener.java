/*
 * Keeps code digits entered in order: whenever a box gains focus, focus moves to the first empty
 * EditText child of the input. E.g. with boxes 0 and 1 filled, tapping box 3 moves focus to box 2.
 * If every box is filled, or the focused box is already the first empty one, focus stays where it
 * is.
 */
package miremex.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dratetia.miremex.view.MireMexVerificationCodeInput;

public class CodeInputFocusListener implements View.OnFocusChangeListener {

    public final MireMexVerificationCodeInput input;

    public CodeInputFocusListener(MireMexVerificationCodeInput input) {
        this.input = input;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            EditText editText = null;
            View view;
            for (int i = 0; i < input.getChildCount(); i++) {
                view = input.getChildAt(i);
                if (view instanceof EditText) {
                    EditText et = (EditText) view;
                    if (TextUtils.isEmpty(et.getText())) {
                        editText = et;
                        break;
                    }
                }
            }
            if (editText != null && editText != v) {
                editText.requestFocus();
            }
        }
    }
}
