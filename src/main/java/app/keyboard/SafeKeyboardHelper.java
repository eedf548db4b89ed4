/*
 * Shows, resizes around and dismisses a PopupWindow digit keyboard for a SafeKeyBoardEditText
 * inside a SafeScrollView. attach must run first: it stores the context, parent and scroll view
 * and creates the popup. showKeyboard suppresses the system input method, labels the digit keys
 * (shuffled when the field asks for random keys) and shows the popup at the bottom of parent. A
 * RetryShowTask then calls resizeScroll, which shrinks the scroll view to sit above the keyboard
 * and posts a ScrollTask to bring the anchor into view. dismissPopup restores the saved height.
 */
package app.keyboard;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.wallet.base.widget.SafeKeyBoardEditText;
import com.baidu.wallet.base.widget.SafeScrollView;

import pay.util.ResourceUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;

/**
 * 键盘助手类，负责 PopupWindow 键盘 的显示、隐藏及管理。
 */
public final class SafeKeyboardHelper {

    // 成员变量
    public Context context;
    public ViewGroup parent;
    public SafeScrollView scrollView;
    public KeyboardPopup keyboard;

    /**
     * Scroll view height saved in attach and restored by dismissPopup.
     */
    public int scrollHeight;
    public SafeKeyBoardEditText editText;
    public View anchorView;

    /**
     * This field, screenBottom and scrollOffset are written by resizeScroll and ScrollTask, which
     * share them through the helper.
     */
    public int keyboardHeight;
    public int screenBottom;
    public int scrollOffset;

    /**
     * A new popup is made unless one is already showing, so a visible keyboard is kept. The height
     * is saved only while no popup is showing, because a shown keyboard means resizeScroll has
     * already shrunk the scroll view.
     */
    public void attach(Context context, ViewGroup parent, SafeScrollView scrollView) {
        this.context = context;
        this.parent = parent;
        this.scrollView = scrollView;
        if (keyboard == null || !keyboard.isShowing()) {
            keyboard = new KeyboardPopup(context);
        }
        if (keyboard == null || !keyboard.isShowing()) {
            if (scrollView != null) {
                scrollHeight = scrollView.getLayoutParams().height;
            }
        }
    }

    /**
     * 收回键盘
     */
    public void dismissPopup() {
        if (keyboard != null && keyboard.isShowing()) {
            keyboard.dismiss();
            keyboard = null;
            // keyboard is set to null here, so attach must run again before the next showKeyboard.
            ViewGroup.LayoutParams layoutParams = scrollView
                    .getLayoutParams();
            layoutParams.height = scrollHeight;

            scrollView.setLayoutParams(layoutParams);
        }
    }

    /**
     * The field and anchor are stored even on an early return. Nothing else happens unless the
     * field, anchor, scroll view and parent are all set.
     */
    public void showKeyboard(SafeKeyBoardEditText editText, View anchorView) {
        this.editText = editText;
        this.anchorView = anchorView;
        if (null == this.editText || null == this.anchorView
                || null == this.scrollView || null == this.parent) {
            return;
        }
        keyboard.editText = editText;
        keyboard.scrollView = scrollView;
        // context must be an Activity here.
        InputMethodManager imm = (InputMethodManager) ((Activity) context).getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
        // Stops the field from raising the system keyboard on focus by calling, through
        // reflection, the first of two method names that exists. If neither name exists, or the
        // second call fails, the input type is set to TYPE_NULL instead.
        Class<EditText> cls = EditText.class;
        Method setSoftInputShownOnFocus;
        try {
            setSoftInputShownOnFocus = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
            setSoftInputShownOnFocus.setAccessible(true);
            setSoftInputShownOnFocus.invoke(editText, false);
        } catch (NoSuchMethodException e) {
            e.getMessage();
            try {
                setSoftInputShownOnFocus = cls.getMethod(
                        "setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(editText, false);
            } catch (NoSuchMethodException e1) {
                e1.getMessage();
                editText.setInputType(android.text.InputType.TYPE_NULL);
            } catch (Exception e2) {
                e2.getMessage();
                editText.setInputType(android.text.InputType.TYPE_NULL);
            }
        } catch (IllegalAccessException e3) {
            e3.getMessage();
        } catch (IllegalArgumentException e4) {
            e4.getMessage();
        } catch (InvocationTargetException e5) {
            e5.getMessage();
        } catch (Exception e6) {
            e6.getMessage();
        }

        // Showing needs window focus and an enabled field. The retry is posted even when the popup
        // was already showing.
        if (scrollView.hasWindowFocus() && this.editText.isEnabled()) {
            if (null != this.keyboard && !this.keyboard.isShowing()
                    && this.scrollView.hasWindowFocus()) {
                KeyboardPopup popup = this.keyboard;
                boolean useRandKey = editText.getUseRandKey();

                // 生成数字键顺序，需要时随机打乱
                ArrayList<Integer> digits = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    digits.add(Integer.valueOf(i));
                }
                int[] keys = new int[10];
                if (useRandKey) {
                    Random random = new SecureRandom();
                    for (int remaining = 10; remaining > 0; remaining--) {
                        int index = random.nextInt(remaining);
                        keys[10 - remaining] = digits.get(index);
                        digits.remove(index);
                    }
                } else {
                    for (int i = 0; i < 10; i++) {
                        keys[i] = digits.get(i);
                    }
                }
                Button[] digitKeys = {popup.key0, popup.key1, popup.key2, popup.key3, popup.key4,
                        popup.key5, popup.key6, popup.key7, popup.key8, popup.key9};
                // Each button shows its digit and carries that digit as its tag.
                for (int i = 0; i < digitKeys.length; i++) {
                    digitKeys[i].setText("" + keys[i]);
                    digitKeys[i].setTag(Integer.valueOf(keys[i]));
                }

                // If the field disallows X, that key is disabled, left blank and styled as the
                // delete key. Otherwise it shows X and carries X as its tag.
                if (!popup.editText.getUseKeyX()) {
                    popup.keyX.setEnabled(false);
                    popup.keyX.setText("");
                    popup.keyX.setBackgroundResource(ResourceUtil.getDrawableId(popup.context,
                            "wallet_base_safekeyboard_delkey_selector"));
                } else {
                    popup.keyX.setEnabled(true);
                    popup.keyX.setBackgroundResource(ResourceUtil.getDrawableId(popup.context,
                            "wallet_base_safekeyboard_numkey_selector"));
                    popup.keyX.setText("X");
                    popup.keyX.setTag("X");
                }
                if (popup.editText.getHeadLayoutVisibility() == View.VISIBLE) {
                    popup.headLayout.setVisibility(View.VISIBLE);
                } else {
                    popup.headLayout.setVisibility(View.GONE);
                }
                keyboard.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                keyboard.update();
            }
            new Handler().postDelayed(new RetryShowTask(this), 150);
        }
    }

    /**
     * New height = window bottom − keyboard height − scroll view's top on screen. For example,
     * 1920 − 600 − 200 = 1120, so the view ends at the keyboard's top. The scroll is posted so
     * that it runs after this height takes effect.
     */
    public static void resizeScroll(SafeKeyboardHelper helper) {
        helper.screenBottom = ((Activity) helper.context).getWindow().getDecorView().getBottom();
        helper.keyboardHeight = helper.keyboard.keyboardView.getHeight();

        int[] location = new int[2];
        helper.scrollView.getLocationOnScreen(location);
        ViewGroup.LayoutParams layoutParams = helper.scrollView.getLayoutParams();
        layoutParams.height = helper.screenBottom - helper.keyboardHeight - location[1];
        helper.scrollView.setLayoutParams(layoutParams);

        helper.scrollView.post(new ScrollTask(helper));
    }
}
