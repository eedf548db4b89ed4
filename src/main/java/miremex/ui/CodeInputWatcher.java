/*
 * Reacts to a box's text change by advancing focus and, once all boxCount boxes are non-empty,
 * joining them into the code and passing it on. A change that leaves the box empty does nothing.
 */
package miremex.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.pay.callback.PayWebListener;

import com.dratetia.miremex.view.MireMexVerificationCodeInput;

public class CodeInputWatcher implements TextWatcher {

    public final MireMexVerificationCodeInput input;

    public CodeInputWatcher(MireMexVerificationCodeInput input) {
        this.input = input;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() != 0) {
            input.focusNext();
            EditText editText;
            StringBuilder str = new StringBuilder();
            boolean isInputFull = true;
            // E.g. four boxes holding "1","2","3","4" give "1234"; the first empty box ends the
            // scan and blocks submission.
            for (int i = 0; i < input.boxCount; i++) {
                editText = (EditText) input.getChildAt(i);
                String value = editText.getText().toString();
                if (value.length() == 0) {
                    isInputFull = false;
                    break;
                }
                str.append(value);
            }
            if (isInputFull && input.listener != null) {
                //接口回调
                CaptchaCompleteListener completeListener = (CaptchaCompleteListener) input.listener;
                completeListener.dialog.codeInput.setVisibility(View.GONE);
                completeListener.dialog.progressBar.setVisibility(View.VISIBLE);
                PayWebListener callback = completeListener.dialog.listener;
                if (callback != null) {
                    callback.onUrlLoaded(str.toString());
                }
            }
        }
    }
}
