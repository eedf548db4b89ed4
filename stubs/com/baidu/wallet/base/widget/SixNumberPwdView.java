/*
 * Stand-in for the Baidu wallet SDK's SixNumberPwdView (not served): a six-digit password box, a
 * SafeKeyBoardEditText (id "pwd_input") that takes up to six digits shown masked and tells its
 * listener c the length at each change.
 */
package com.baidu.wallet.base.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SixNumberPwdView extends LinearLayout {

    /** Told the number of digits typed. */
    public interface a {
        void d(int length);
    }

    public a c;
    public boolean showInputMethod;
    public final SafeKeyBoardEditText input;

    public SixNumberPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new SafeKeyBoardEditText(context, null);
        input.setId(context.getResources().getIdentifier("pwd_input", "id", context.getPackageName()));
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
        input.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (c != null) {
                    c.d(s.length());
                }
            }
        });
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setShowInputMethod(boolean show) {
        showInputMethod = show;
    }

    public String getPwd() {
        return input.getText().toString();
    }

    /** Clears the digits typed. */
    public void b() {
        input.setText("");
    }
}
