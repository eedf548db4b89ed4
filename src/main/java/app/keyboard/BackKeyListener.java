/*
 * Intercepts the hardware back key for a secure-keyboard edit text so that a press first hides the
 * keyboard popup. It acts only on a key-down of the back key, only when the field uses the secure
 * keyboard, and only when its scroll view reports the keyboard as showing.
 */
package app.keyboard;

import android.view.KeyEvent;
import android.view.View;

import com.baidu.wallet.base.widget.SafeKeyBoardEditText;
import com.baidu.wallet.base.widget.SafeScrollView;

/**
 * SafeKeyBoardEditText 的返回键监听类
 */
public class BackKeyListener implements View.OnKeyListener{

    public final SafeKeyBoardEditText editText;

    public BackKeyListener(SafeKeyBoardEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                keyCode == KeyEvent.KEYCODE_BACK && editText.useSafeKeyboard) {
            SafeScrollView scrollView = editText.scrollView;
            if (scrollView != null && scrollView.isKeyboardShowing()) {
                editText.scrollView.hideKeyboard(editText);
                // Returning true consumes the event, so the activity does not also react to this
                // back press.
                return true;
            }
        }
        return false;
    }
}
