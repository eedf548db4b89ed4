/*
 * Builds a row of single-character EditText boxes in code and sizes and places them itself. The
 * constructor fixes six numeric boxes, sizes each from the screen width, and shares one
 * CodeInputTextWatcher and one CodeInputKeyListener across all boxes. onMeasure and onLayout then
 * size the group and place the boxes side by side. Callers read the entered code with
 * getCaptchaCode and reset it with clear.
 */
package com.dratetia.libraries.login.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.dratetia.rentaria.R;

import app.support.base.update.AppUtils;
import e.a.d.a.input.CodeInputKeyListener;
import e.a.d.a.input.CodeInputTextWatcher;

public class VerificationCodeInput extends ViewGroup {


    public int codeLength = 4;
    public int horizontalMargin = 10;
    public int verticalMargin = 10;

    public int itemWidth;
    public int itemHeight;

    public String inputType = "password";
    public static final int DEFAULT_VALUE = 0;
    public OnCompleteListener onCompleteListener;

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);

        // These assignments override the field initialisers, so every instance has six numeric
        // boxes with no margins.
        codeLength = 6;
        horizontalMargin = 0;
        verticalMargin = 0;
        inputType = "number";

        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels - AppUtils.dpToPxSystemInt(100.0F);
        // Screen width less 100 dp, less 20 pixels per box, split evenly. If dpToPxSystemInt(100)
        // gives 300 on a 1080-pixel screen, each box is (780 - 120) / 6 = 110 pixels wide.
        itemWidth = (screenWidth - codeLength * 20) / codeLength;
        itemHeight = AppUtils.dpToPxSystemInt(60.0F);

        CodeInputTextWatcher textWatcher = new CodeInputTextWatcher(this);
        CodeInputKeyListener keyListener = new CodeInputKeyListener(this);

        for (int i = 0; i < codeLength; i++) {
            EditText et = new EditText(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemHeight);

            lp.topMargin = verticalMargin;
            lp.bottomMargin = verticalMargin;
            lp.rightMargin = horizontalMargin;
            lp.leftMargin = horizontalMargin;
            lp.gravity = Gravity.CENTER;

            et.setOnKeyListener(keyListener);
            et.setTextColor(ContextCompat.getColor(getContext(), R.color.clTextColorPrimary));
            et.setLayoutParams(lp);
            et.setGravity(Gravity.CENTER);
            // The length filter allows one character per box, and the box's index becomes its view
            // id.
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            if ("number".equals(inputType)) {
                et.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
            } else if ("password".equals(inputType)) {
                et.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else if ("text".equals(inputType)) {
                et.setInputType(EditorInfo.TYPE_CLASS_TEXT);
            } else if ("phone".equals(inputType)) {
                et.setInputType(EditorInfo.TYPE_CLASS_PHONE);
            }
            et.setId(i);
            et.setEms(1);
            et.addTextChangedListener(textWatcher);
            if (i == 0) {
                et.requestFocus();
            }
            addView(et, i);
        }
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    public void clear() {
        // Every box is emptied, so the focusFirstEmpty call after the loop moves focus to the
        // first box.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            ((EditText) getChildAt(i)).setText("");
        }
        focusFirstEmpty();
    }

    public void focusFirstEmpty() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            EditText editText = (EditText) getChildAt(i);
            // Stops at the first empty box; if every box is filled, focus is left where it is.
            if (editText.getText().length() < 1) {
                editText.requestFocus();
                return;
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children added from XML get LinearLayout parameters, like those the constructor gives
        // its own boxes.
        return new LinearLayout.LayoutParams(getContext(), attrs);
    }

    public String getCaptchaCode() {
        StringBuilder captchaCode = new StringBuilder();
        for (int i = 0; i < codeLength; i++) {
            EditText editText = (EditText) getChildAt(i);
            String c = editText.getText().toString();
            // Empty boxes are skipped, so entering 1, nothing, 3 yields "13". The result's length
            // counts filled boxes, not positions.
            if (c.length() > 0) {
                captchaCode.append(c);
            }
        }
        return captchaCode.toString();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        final int width = horizontalMargin;
        final int height = verticalMargin;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.setVisibility(View.VISIBLE);
            final int rw = child.getMeasuredWidth(), rh = child.getMeasuredHeight();
            // Boxes sit in one row at top verticalMargin, each after the previous box plus
            // horizontalMargin. With zero margins and 110-pixel boxes, box 2 spans 220 to 330. The
            // l and t arguments are not added, so positions are relative to this view.
            int left = (rw + width) * i;
            int top = height;
            int right = left + rw;
            int bottom = top + rh;
            child.layout(left, top, right, bottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            // Each box carries fixed pixel sizes in its layout parameters, so measureChild gives
            // it exactly itemWidth by itemHeight whatever the parent allows.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

        if (childCount > 0) {
            View child0 = getChildAt(0);
            int height = child0.getMeasuredHeight() + verticalMargin * 2;
            int width = child0.getMeasuredWidth() + horizontalMargin;
            // Size comes from box 0 alone: width (w + horizontalMargin) * codeLength +
            // horizontalMargin and height h + 2 * verticalMargin. For example, 110 * 6 = 660
            // pixels wide with zero margins, each then limited by the parent spec through
            // resolveSize.
            setMeasuredDimension(resolveSize(width * codeLength + horizontalMargin, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Only the boxes are switched; the group's own enabled state is left unchanged.
            child.setEnabled(enabled);
        }
    }

    /**
     * 验证码输入完成事件
     */
    public interface OnCompleteListener {
        void onComplete(String code);
    }
}
