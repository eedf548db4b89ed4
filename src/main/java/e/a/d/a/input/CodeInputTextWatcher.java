/*
 * After each non-empty edit of a code field, moves focus through codeInput.focusFirstEmpty and
 * then joins the fields in order. When all codeLength fields hold text, the joined code goes to
 * onCompleteListener if one is set.
 */
package e.a.d.a.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dratetia.libraries.login.widget.VerificationCodeInput;

public class CodeInputTextWatcher implements TextWatcher {

    public final VerificationCodeInput codeInput;

    public CodeInputTextWatcher(VerificationCodeInput codeInput) {
        this.codeInput = codeInput;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An edit that leaves the field empty, such as a delete, neither moves focus nor reports
        // completion.
        if (s.length() == 0) {
            return;
        }

        codeInput.focusFirstEmpty();

        VerificationCodeInput input = codeInput;
        StringBuilder code = new StringBuilder();
        boolean isFull = true;
        for (int i = 0; i < input.codeLength; i++) {
            String charText = ((EditText) input.getChildAt(i)).getText().toString();
            if (charText.length() == 0) {
                //一旦查找到一个空的输入框则跳出循环
                isFull = false;
                break;
            } else {
                code.append(charText);
            }
        }
        // For codeLength 4 with fields "1", "2", "3" and "4", the listener receives "1234".
        if (isFull) {
            VerificationCodeInput.OnCompleteListener listener = input.onCompleteListener;
            if (listener != null) {
                listener.onComplete(code.toString());
            }
        }
    }
}
