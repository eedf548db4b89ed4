/*
 * Handles the delete key across the captcha's single-character input boxes so that backspace moves
 * leftwards through them. It consumes every delete key-down by returning true, and returns false
 * for any other key so normal handling continues.
 */
package captcha.dialog;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dratetia.rentaria.activity.setting.widget.CaptchaInputView;

public class CaptchaKeyListener implements View.OnKeyListener {
    public final CaptchaInputView captchaInput;

    @Override
    public synchronized boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            //删除事件
            ViewGroup inputView = captchaInput;
            int position = CaptchaInputView.DEFAULT_STATE;

            //从右往左遍历找到内容不为空的第一个输入框，清空值，获取焦点
            boolean foundFocusedView = false;
            for (int index = inputView.getChildCount() - 1; index >= 0;
                 --index) {
                EditText child = (EditText) inputView.getChildAt(index);
                // Boxes to the right of the focused one are skipped; from the focused box
                // leftwards, the first box holding one character is cleared. For example, with
                // four boxes where box 2 is focused and empty and box 1 holds "7", box 1 is
                // cleared and focused.
                if (child.isFocused()) {
                    foundFocusedView = true;
                }
                if (foundFocusedView && child.getText().length() == 1) {
                    //找到第一个非空内容，清空内容，获得焦点
                    child.setText("");
                    child.requestFocus();
                    break;
                }

                //如果到最后一个了都没找到焦点，就给第一个赋焦点
                if (index == 0) {
                    child.setText("");
                    child.requestFocus();
                    break;
                }
            }
            return true;
        }
        return false;
    }

    public CaptchaKeyListener(CaptchaInputView captchaInput) {
        this.captchaInput = captchaInput;
    }
}
