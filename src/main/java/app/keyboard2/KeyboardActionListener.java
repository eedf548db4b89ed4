/*
 * Handles every key press of the custom KeyboardView for PBKeyboardActivity. It edits the
 * activity's text field at the cursor, switches layouts by updating both keyboardView and the
 * keyboardType field, and resets the switch button. After any key except hide, when reportInput is
 * set, the full text goes as a what=1 message to PBKeyboardActivity.keyHandler, which
 * KeyboardStartHandler points at the bridge's KeyMessageHandler. Reaching maxLength then hides the
 * keyboard while CacheHolder.active is true.
 */
package app.keyboard2;

import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;

import app.cache2.CacheHolder;
import cmb.pb.ui.PBKeyboardActivity;

import common.base.res.util.CryptoUtils;

/**
 * 键盘上每个按键点击时的回调。
 *
 * 本功能涉及一组相互协作的软键盘界面组件：
 *   KeyboardType - 定义键盘各种布局类型的枚举
 *   KeyboardClickListener - 隐藏软键盘的点击事件
 *   KeyboardFocusListener - 获得焦点时弹出键盘
 *   KeyboardActionListener - 按键动作的callback
 *   KeyboardTouchListener - 按下时弹出键盘
 *   SwitchKeyboardClickListener - 切换到数字键盘
 *
 * 负责各种键盘布局之间的切换与文字的输入、删除。
 */
public class KeyboardActionListener implements KeyboardView.OnKeyboardActionListener {
    public final PBKeyboardActivity activity;

    public KeyboardActionListener(PBKeyboardActivity activity) {this.activity=activity;}

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {

        Editable editable = activity.editText.getText();
        int start = activity.editText.getSelectionStart();
        // In android's Keyboard class, -1 is KEYCODE_SHIFT, -2 KEYCODE_MODE_CHANGE, -3
        // KEYCODE_CANCEL, -5 KEYCODE_DELETE and -6 KEYCODE_ALT. Hiding returns at once, so no text
        // report follows.
        if (primaryCode == -3) {
            PBKeyboardActivity.hideKeyboard(activity);
            return;
        } else if (primaryCode == -5) {//delete
            // Removes the one character before the cursor, so "abc" with the cursor at 2 becomes
            // "ac". With an empty text or the cursor at 0, nothing changes.
            if (editable != null && editable.length() > 0) {
                if (start > 0) {
                    editable.delete(start - 1, start);
                    if (activity.secureInput) {

                    } else {

                    }
                }
            }
        } else if (primaryCode == -1) {
            // Shift keeps a normal layout on the same keyboard and sets it again after
            // toggleShift, because KeyboardView.setKeyboard redraws every key. The two symbol
            // layouts swap with each other instead.
            if (activity.keyboardType == KeyboardType.NORMAL_KEYBOARD_TYPE) {
                PBKeyboardActivity.toggleShift(activity, activity.normalKeyboard);
                activity.keyboardView.setKeyboard(activity.normalKeyboard);
                activity.keyboardType = KeyboardType.NORMAL_KEYBOARD_TYPE;
            } else if (activity.keyboardType == KeyboardType.NEW_NORMAL_KEYBOARD_TYPE){
                PBKeyboardActivity.toggleShift(activity, activity.keyboardView.getKeyboard());
                activity.keyboardView.setKeyboard(activity.keyboardView.getKeyboard());
                activity.keyboardType = KeyboardType.NEW_NORMAL_KEYBOARD_TYPE;
            } else if (activity.keyboardType == KeyboardType.NUMBER_SYMBOL_KEYBOARD_TYPE) {
                activity.keyboardView.setKeyboard(activity.symbolKeyboard);
                activity.keyboardType = KeyboardType.SYMBOL_KEYBOARD_TYPE;
            } else if (activity.keyboardType == KeyboardType.SYMBOL_KEYBOARD_TYPE) {
                activity.keyboardView.setKeyboard(activity.numberSymbolKeyboard);
                activity.keyboardType = KeyboardType.NUMBER_SYMBOL_KEYBOARD_TYPE;
            }
        } else if (primaryCode == -2) {
            // Mode change sends normal to number-symbol and either symbol layout back to normal.
            // The layout entered through the switch button also returns to normal, new number-only
            // goes to new normal, and every other type goes to new number-only.
            if (activity.keyboardType == KeyboardType.NORMAL_KEYBOARD_TYPE) {
                activity.keyboardView.setKeyboard(activity.numberSymbolKeyboard);
                activity.keyboardType = KeyboardType.NUMBER_SYMBOL_KEYBOARD_TYPE;
            } else if (activity.keyboardType == KeyboardType.NUMBER_SYMBOL_KEYBOARD_TYPE || activity.keyboardType == KeyboardType.SYMBOL_KEYBOARD_TYPE) {
                activity.keyboardView.setKeyboard(activity.normalKeyboard);
                activity.keyboardType = KeyboardType.NORMAL_KEYBOARD_TYPE;
            } else if (activity.keyboardType == KeyboardType.NUMBER_WITH_CHANGE_KEYBOARD_TYPE) {
                // 从数字软键盘回到普通键盘时，恢复切换按键的文字和点击事件
                if (activity.switchButton != null) {
                    // A failed resource lookup is swallowed, so the listener and keyboard below
                    // are still restored.
                    try {
                        int resId = CryptoUtils.getResourceId(activity.context, "string", "");
                        String strShowFormular = activity.getResources().getString(resId);
                        activity.switchButton.setText(strShowFormular);
                    } catch (Exception e){}
                    // This undoes the numberModeListener that SwitchKeyboardClickListener set when
                    // it entered this layout.
                    activity.switchButton.setOnClickListener(activity.normalModeListener);
                }

                activity.keyboardView.setKeyboard(activity.normalKeyboard);
                activity.keyboardType = KeyboardType.NORMAL_KEYBOARD_TYPE;
            } else if (activity.keyboardType == KeyboardType.NEW_NUMBER_ONLY_KEYBOARD_TYPE) {
                activity.keyboardView.setKeyboard(null);
                activity.keyboardType = KeyboardType.NEW_NORMAL_KEYBOARD_TYPE;
            } else {
                activity.keyboardView.setKeyboard(null);
                activity.keyboardType = KeyboardType.NEW_NUMBER_ONLY_KEYBOARD_TYPE;
            }
        } else if (primaryCode == -6) {
            // Toggles between new normal and new symbol; any other current type goes to new
            // number-only.
            if (activity.keyboardType == KeyboardType.NEW_NORMAL_KEYBOARD_TYPE) {
                activity.keyboardView.setKeyboard(null);
                activity.keyboardType = KeyboardType.NEW_SYMBOL_KEYBOARD_TYPE;
            } else if (activity.keyboardType == KeyboardType.NEW_SYMBOL_KEYBOARD_TYPE) {
                activity.keyboardView.setKeyboard(null);
                activity.keyboardType = KeyboardType.NEW_NORMAL_KEYBOARD_TYPE;
            } else {
                activity.keyboardView.setKeyboard(null);
                activity.keyboardType = KeyboardType.NEW_NUMBER_ONLY_KEYBOARD_TYPE;
            }
        } else if (primaryCode == 57419) {
            // These two codes move the cursor one step left or right, never before 0 or past the
            // text length.
            if (start > 0) {
                activity.editText.setSelection(start - 1);
            }
        } else if (primaryCode == 57421) {
            if (start < activity.editText.length()) {
                activity.editText.setSelection(start + 1);
            }
        } else {
            // 其余按键：把字符插入到光标位置

            String strAdd = "";
            // Code 128 leaves strAdd empty, so the insert adds nothing. Any other code is cast to
            // one char, so 97 gives "a".
            if (primaryCode == 128) {
                if (activity.secureInput) {

                } else {

                }
            } else {
                if (activity.secureInput) {

                } else {

                }
                strAdd = java.lang.Character.toString((char) primaryCode);
            }

            // Inserts at the cursor rather than appending, so typing in the middle keeps the
            // following text after it.
            editable.insert(start, strAdd);
        }

        // Runs for layout and cursor keys too, so the same text may be reported several times.
        if (activity.reportInput) {
            // 把当前输入的全部文字发给 handler 处理。
            String aTextString = editable.toString();
            Handler handler = PBKeyboardActivity.keyHandler;
            if (handler != null) {
                Message msg = new Message();
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("KeyString", aTextString);
                msg.setData(bundle);

                handler.sendMessage(msg);

                // Checked only when a handler exists. With maxLength 6, the key that makes the
                // text six characters long hides the keyboard, provided the unboxed
                // CacheHolder.active is true.
                if (aTextString.length() >= activity.maxLength) {
                    if (CacheHolder.active) {
                        PBKeyboardActivity.hideKeyboard(activity);
                    }
                }
            }
        }

    }

    /**
     * The remaining callbacks are required by the interface and do nothing; all input arrives
     * through onKey.
     */
    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void onText(CharSequence text) {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }


}
