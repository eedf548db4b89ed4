/*
 * Stand-in for the Baidu wallet SDK's SafeKeyBoardEditText (not served): an EditText that, once
 * given its parent, scroll view and anchor, types through the secure number pad of its
 * SafeScrollView; focus and back go through the app's FocusListener and BackKeyListener.
 */
package com.baidu.wallet.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.keyboard.BackKeyListener;
import app.keyboard.FocusListener;

public class SafeKeyBoardEditText extends EditText {

    public Context context;
    public ViewGroup parentView;
    public SafeScrollView scrollView;
    public View anchorView;
    public boolean useSafeKeyboard = true;
    public boolean keepKeyboardOnBlur;
    public View.OnFocusChangeListener focusChangeListener;
    public boolean useRandKey;
    public boolean useKeyX;
    public int headLayoutVisibility = View.GONE;
    public int gap;

    public SafeKeyBoardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        super.setOnFocusChangeListener(new FocusListener(this));
        setOnKeyListener(new BackKeyListener(this));
    }

    public void initSafeKeyBoardParams(ViewGroup parent, SafeScrollView scrollView, View anchor, boolean useRandKey) {
        this.parentView = parent;
        this.scrollView = scrollView;
        this.anchorView = anchor;
        this.useRandKey = useRandKey;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        focusChangeListener = l;
    }

    public boolean getUseRandKey() {
        return useRandKey;
    }

    public boolean getUseKeyX() {
        return useKeyX;
    }

    public int getHeadLayoutVisibility() {
        return headLayoutVisibility;
    }

    public int getGap() {
        return gap;
    }

    public void setHeadLayoutVisibility(int visibility) {
        headLayoutVisibility = visibility;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }
}
