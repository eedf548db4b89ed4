/*
 * Handles delete across the code boxes by scanning children from last to first, casting each one
 * to EditText. From the focused box onward, the first box holding exactly one character is cleared
 * and focused, or box 0 if none is found. E.g. with boxes "1","2","" and focus on the empty third,
 * box 1 is cleared and focused. Delete presses are consumed and other keys return false.
 */
package miremex.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.dratetia.miremex.view.MireMexVerificationCodeInput;

public class CodeInputKeyListener implements View.OnKeyListener {

    public final MireMexVerificationCodeInput input;

    public CodeInputKeyListener(MireMexVerificationCodeInput input) {
        this.input = input;
    }

    @Override
    public synchronized boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            EditText editText;
            boolean childFocused = false;
            View view;
            for (int i = input.getChildCount() - 1; i >= 0; i--) {
                view = input.getChildAt(i);
                editText = (EditText) view;
                if (editText.isFocused()) {
                    childFocused = true;
                }
                if ((childFocused && editText.getText().length() == 1) || i == 0) {
                    editText.setText("");
                    editText.requestFocus();
                    break;
                }
            }
            return true;
        }
        return false;
    }
}
