/*
 * Builds a row of single-character input boxes for entering a numeric code and lays them out side
 * by side. The constructor overwrites the field defaults before creating each box, so the loop
 * sees six boxes, zero margins and number input. Every box gets its index as id and shares one
 * text watcher and one key listener, both constructed with this view. onMeasure sizes the row from
 * the first box, onLayout places boxes left to right at equal steps, and getCaptchaCode joins
 * their contents in order.
 */
package com.dratetia.rentaria.activity.setting.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.support.base.update.AppUtils;
import captcha.dialog.CaptchaKeyListener;
import captcha.dialog.CaptchaTextWatcher;

public class CaptchaInputView extends ViewGroup {

    public static final int DEFAULT_STATE = 0;

    public int captchaLength = 4;
    public int horizontalMargin = 10;
    public int verticalMargin = 10;
    public String inputType = "password";

    public int itemWidth;
    public int itemHeight;
    public OnCompleteListener onCompleteListener;

    public CaptchaInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These assignments replace the field initializers, so the 4, 10, 10 and "password"
        // defaults never reach the loop below.
        captchaLength = 6;
        horizontalMargin = 0;
        verticalMargin = 0;
        inputType = "number";

        // Each box is 42 by 60 dp, converted to pixels once here; at density 2 that is 84 by 120
        // px.
        itemWidth = (int) AppUtils.dpToPx(context, 42);
        itemHeight = (int) AppUtils.dpToPx(context, 60);

        CaptchaTextWatcher captchaTextWatcher = new CaptchaTextWatcher(this);
        CaptchaKeyListener captchaKeyListener = new CaptchaKeyListener(this);

        for (int i = 0; i < captchaLength; i++) {
            EditText captchaEdtView = new EditText(getContext());
            // LinearLayout params carry the margins and gravity; generateLayoutParams returns the
            // same type for children inflated from XML.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            layoutParams.topMargin = layoutParams.bottomMargin = verticalMargin;
            layoutParams.rightMargin = layoutParams.leftMargin = horizontalMargin;
            layoutParams.gravity = Gravity.CENTER;

            captchaEdtView.setOnKeyListener(captchaKeyListener);
            captchaEdtView.setTextColor(Color.BLACK);
            captchaEdtView.setLayoutParams(layoutParams);
            captchaEdtView.setGravity(Gravity.CENTER);

            // Caps each box at one character, so a code of N characters needs N boxes.
            captchaEdtView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            // With inputType fixed to "number" above, only this branch runs; the password branch
            // would change the display only and keep the default input type.
            if ("number".equals(inputType)) {
                captchaEdtView.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if ("password".equals(inputType)) {
                captchaEdtView.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else if ("text".equals(inputType)) {
                captchaEdtView.setInputType(InputType.TYPE_CLASS_TEXT);
            } else if ("phone".equals(inputType)) {
                captchaEdtView.setInputType(InputType.TYPE_CLASS_PHONE);
            }

            // The id equals the child index, 0 to 5, matching the position passed to addView
            // below.
            captchaEdtView.setId(i);
            captchaEdtView.setEms(1);
            captchaEdtView.addTextChangedListener(captchaTextWatcher);

            addView(captchaEdtView, i);
        }
    }

    /**
     * Scans from the left and focuses the first box with no text; if every box is filled, focus is
     * left unchanged.
     */
    public void focusFirstEmptyInput() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            EditText edt = (EditText) getChildAt(i);
            if (edt.getText().length() < 1) {
                edt.requestFocus();
                return;
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LinearLayout.LayoutParams(getContext(), attrs);
    }

    /**
     * 获取验证码内容
     *
     * @return 验证码
     */
    public String getCaptchaCode() {
        // Reads the first captchaLength children in order and skips empty boxes, so the result can
        // be shorter than captchaLength: boxes "1", "", "3" give "13".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < captchaLength; i++) {
            EditText editText = (EditText) getChildAt(i);
            String s = editText.getText().toString();

            if (s.length() > 0) {
                sb.append(s);
            }
        }
        return sb.toString();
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
        // The l and t arguments are ignored; positions are relative to this view, and each child
        // is forced visible on every layout pass.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.setVisibility(VISIBLE);

            int width_child = child.getMeasuredWidth();
            int height_child = child.getMeasuredHeight();

            // Boxes step by their measured width plus horizontalMargin: with 84 px boxes and
            // margin 0, box 2 starts at 168.
            int left = i * (width_child + horizontalMargin);
            int top = verticalMargin;

            child.layout(left, top, left + width_child, top + height_child);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call sets a default size that setMeasuredDimension below replaces whenever
        // there is at least one child.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

        // With no children the size from super.onMeasure is kept.
        if (childCount <= 0) {
            return;
        }

        View childAt = getChildAt(0);
        // The size is derived from the first box only: six 84 px boxes with zero margins need 504
        // by 120 px, then resolveSize fits that to the parent's spec.
        int height = childAt.getMeasuredHeight() + verticalMargin * 2;
        int width = (childAt.getMeasuredWidth() + horizontalMargin) * captchaLength + horizontalMargin;

        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Only the boxes change state; super.setEnabled is not called, so this group's own enabled
     * flag stays as it was.
     */
    @Override
    public void setEnabled(boolean enabled) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    /**
     * Declares no methods, so a stored listener has nothing this view can invoke.
     */
    public interface OnCompleteListener {
    }

}
