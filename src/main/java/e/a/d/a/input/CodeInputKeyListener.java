/*
 * Handles the delete key for a row of single-character code fields. On key down it scans the
 * fields from last to first, clears the nearest filled field at or before the focused one, falling
 * back to the first field, and moves focus there.
 */
package e.a.d.a.input;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dratetia.libraries.login.widget.VerificationCodeInput;

public class CodeInputKeyListener implements View.OnKeyListener {

    public final VerificationCodeInput codeInput;

    public CodeInputKeyListener(VerificationCodeInput codeInput) {
        this.codeInput = codeInput;
    }

    @Override
    public synchronized boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            ViewGroup input = codeInput;
            int defaultValue = VerificationCodeInput.DEFAULT_VALUE;
            boolean foundCurrentView = false;

            // Walk back from the focused field and clear the nearest filled one (or the first field).
            for (int i = input.getChildCount() - 1; i >= 0; i--) {
                EditText editText = (EditText) input.getChildAt(i);

                if (editText.isFocused()) {
                    foundCurrentView = true;
                }

                // Read as (found && length == 1) || i == 0. With focus on an empty third field and
                // "5" in the second, the second is cleared; if no field has focus, only the first
                // one is.
                if (foundCurrentView && editText.getText().length() == 1 || i == 0) {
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
