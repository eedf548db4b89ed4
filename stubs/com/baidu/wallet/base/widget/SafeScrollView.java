/*
 * Stand-in for the Baidu wallet SDK's SafeScrollView (not served): a ScrollView that shows the
 * app's own secure number pad (app.keyboard.SafeKeyboardHelper) under a SafeKeyBoardEditText.
 */
package com.baidu.wallet.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import app.keyboard.SafeKeyboardHelper;

public class SafeScrollView extends ScrollView {

    public interface KeyboardListener {
        void onKeyboardChange(boolean shown, int height);
    }

    public KeyboardListener keyboardListener;
    public final SafeKeyboardHelper keyboardHelper = new SafeKeyboardHelper();

    public SafeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isKeyboardShowing() {
        return keyboardHelper.keyboard != null && keyboardHelper.keyboard.isShowing();
    }

    public void showKeyboard(ViewGroup parent, SafeKeyBoardEditText editText, View anchorView) {
        keyboardHelper.attach(getContext(), parent, this);
        keyboardHelper.showKeyboard(editText, anchorView);
    }

    public void hideKeyboard(SafeKeyBoardEditText editText) {
        keyboardHelper.dismissPopup();
        if (keyboardListener != null) {
            keyboardListener.onKeyboardChange(false, 0);
        }
    }
}
