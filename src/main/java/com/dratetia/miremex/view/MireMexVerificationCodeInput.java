package com.dratetia.miremex.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import miremex.ui.CodeInputFocusListener;
import miremex.ui.CodeInputKeyListener;
import miremex.ui.CodeInputWatcher;

/**
 * A row of one-digit boxes for the SMS code; CodeInputWatcher moves on and reports a full code.
 */
public class MireMexVerificationCodeInput extends LinearLayout {

    public interface OnCompleteListener {
    }

    public int boxCount = 4;
    public OnCompleteListener listener;

    public MireMexVerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < boxCount; i++) {
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.addTextChangedListener(new CodeInputWatcher(this));
            box.setOnKeyListener(new CodeInputKeyListener(this));
            box.setOnFocusChangeListener(new CodeInputFocusListener(this));
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    /** Moves focus to the first empty box. */
    public void focusNext() {
        for (int i = 0; i < getChildCount(); i++) {
            EditText box = (EditText) getChildAt(i);
            if (box.getText().length() == 0) {
                box.requestFocus();
                return;
            }
        }
    }

    /** Back to the first box, as after a wrong code. */
    public void resetFocus() {
        if (getChildCount() > 0) {
            getChildAt(0).requestFocus();
        }
    }
}
