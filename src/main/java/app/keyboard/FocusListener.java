/*
 * Shows or hides the secure keyboard as the edit text gains or loses focus, then passes the event
 * on to the edit text's own focus listener.
 */
package app.keyboard;

import android.view.View;

import com.baidu.wallet.base.widget.SafeKeyBoardEditText;
import com.baidu.wallet.base.widget.SafeScrollView;

import wallet.util.ActivityUtil;

public class FocusListener implements View.OnFocusChangeListener {
    public final SafeKeyBoardEditText editText;

    public FocusListener(SafeKeyBoardEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // On blur the keyboard is hidden unless the field asks to keep it: the popup is hidden
            // through the scroll view when one is attached, otherwise the system soft input is
            // hidden.
            if (!this.editText.keepKeyboardOnBlur) {
                SafeScrollView scrollView = this.editText.scrollView;
                if (scrollView != null) {
                    scrollView.hideKeyboard(this.editText);
                } else {
                    ActivityUtil.hideSoftInput(this.editText.context, this.editText);
                }
            }
        } else if (this.editText.useSafeKeyboard) {
            // The system input method is hidden first so the two keyboards never show together.
            // The popup is shown only if the window has focus and it is not already up.
            ActivityUtil.hideSoftInput(this.editText.context, this.editText);
            if (this.editText.scrollView != null && this.editText.scrollView.hasWindowFocus() && !this.editText.scrollView.isKeyboardShowing()) {
                this.editText.scrollView.showKeyboard(this.editText.parentView, this.editText, this.editText.anchorView);
            }
        }

        // This forwarding runs on every focus change, after the keyboard handling above.
        if (this.editText.focusChangeListener != null) {
            this.editText.focusChangeListener.onFocusChange(v, hasFocus);
        }

    }
}
