package com.dratetia.libraries.clui.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import e.a.d.ui.AttrIds;

/**
 * 文字与 Drawable 一起居中显示的 TextView.
 */
public class CenterDrawableText extends AppCompatTextView {

    public Drawable centerDrawable;
    public float    drawableWidth  = -1;
    public float    drawableHeight = -1;
    public int      drawablePosition;

    public Rect textBounds;

    public CenterDrawableText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AttrIds.attrSetN, 0, 0);
            try {
                // Index 0 is the drawable and -1 means none. Index 1 is the position (0 left, 1
                // top, 2 right, 3 bottom), index 3 the width, index 2 the height. Width and height
                // are read first, so setDrawable sizes this drawable to them.
                drawableWidth = a.getDimension(3, -1);
                drawableHeight = a.getDimension(2, -1);
                int drawableId = a.getResourceId(0, -1);
                if (drawableId != -1) {
                    setDrawable(AppCompatResources.getDrawable(context, drawableId));
                }
                drawablePosition = a.getInt(1, 0);
            } finally {
                a.recycle();
            }
        }
        textBounds = new Rect();
    }


    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (centerDrawable != null) {
            int[] state = getDrawableState();
            centerDrawable.setState(state);
            // Bounds are reset on every state change, to the custom width and height when both are
            // set, as in setDrawable, else to the intrinsic size.
            if (drawableWidth == -1 || drawableHeight == -1) {
                centerDrawable.setBounds(0, 0, centerDrawable.getIntrinsicWidth(), centerDrawable.getIntrinsicHeight());
            } else {
                centerDrawable.setBounds(0, 0, (int) drawableWidth, (int) drawableHeight);
            }
        }
        invalidate();
    }

    @Nullable
    public Drawable getCenterDrawable() {
        return centerDrawable;
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (centerDrawable != null) {
            // Placement uses the bounds, which setDrawable sets to the custom or intrinsic size.
            int iconWidth = centerDrawable.getBounds().width();
            int iconHeight = centerDrawable.getBounds().height();
            int gap = getCompoundDrawablePadding();

            String text = "";
            // With no text, the hint is measured instead; with neither, the width is 0 and only
            // the icon is offset.
            if (TextUtils.isEmpty(getText())) {
                if (!TextUtils.isEmpty(getHint())) {
                    text = getHint().toString();
                }
            } else {
                text = getText().toString();
            }

            float textWidth = getPaint().measureText(text); //文字宽度
            getPaint().getTextBounds(text, 0, text.length(), textBounds);

            float translateX = 0;
            float translateY = 0;
            float drawableTranslateX = 0;
            float drawableTranslateY = 0;
            switch (drawablePosition) {
                // Integer halving: icon 24px, gap 8 gives translateX 16. With width 200 and text
                // 100, the icon is at 50+16-8-24 = 34, so the 132px icon-plus-text group starts at
                // 34 when the text is centred.
                case 0: { //left
                    translateX = (iconWidth + gap) / 2;
                    drawableTranslateX = (getWidth() - textWidth) / 2 + translateX - gap - iconWidth;
                    drawableTranslateY = (getHeight() - iconHeight) / 2;
                    break;
                }
                case 1: { //top
                    translateY = (iconHeight + gap) / 2;
                    // Uses the glyph bounds height of the text, not the line height.
                    drawableTranslateY = (getHeight() - textBounds.height()) / 2f + translateY - gap - iconHeight;
                    drawableTranslateX = (getWidth() - iconWidth) / 2;
                    break;
                }
                case 2: { //right
                    translateX = -(iconWidth + gap) / 2;
                    drawableTranslateX = (getWidth() + textWidth) / 2 + translateX + gap;
                    drawableTranslateY = (getHeight() - iconHeight) / 2;
                    break;
                }
                case 3: { //bottom
                    translateY = -(iconHeight + gap) / 2;
                    drawableTranslateY = (getHeight() + textBounds.height()) / 2f + translateY + gap;
                    drawableTranslateX = (getWidth() - iconWidth) / 2;
                    break;
                }
                // Other positions draw the text unshifted and the icon at 0,0.
                default:
                    break;

            }
            // Separate save/restore pairs keep the text shift from adding to the icon offset.
            canvas.save();
            canvas.translate(translateX, translateY);
            super.onDraw(canvas);
            canvas.restore();
            canvas.save();
            canvas.translate(drawableTranslateX, drawableTranslateY);
            centerDrawable.draw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (centerDrawable != null) {
            // Unless the width is exact, a left or right icon and its gap are added beside the text,
            // which is laid out again across that width to stay centred. A top or bottom icon's
            // height is not added to the text's; the view is at least as large as the icon.
            if ((drawablePosition == 0 || drawablePosition == 2) && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
                int width = resolveSize(getMeasuredWidth() + centerDrawable.getBounds().width() + getCompoundDrawablePadding(), widthMeasureSpec);
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
            setMeasuredDimension(
                    Math.max(getMeasuredWidth(), centerDrawable.getBounds().width()),
                    Math.max(getMeasuredHeight(), centerDrawable.getBounds().height()));
        }
    }

    public void setDrawable(int resId) {
        Drawable drawable = null;
        // 0 clears the drawable.
        if (resId != 0) {
            drawable = getContext().getResources().getDrawable(resId);
        }
        setDrawable(drawable);
    }

    public void setDrawable(@Nullable Drawable dr) {
        int[] state = getDrawableState();
        if (dr != null) {
            dr.setState(state);
            int intrinsicWidth;
            int intrinsicHeight;
            // Custom size applies only when both width and height are set. The setters below only
            // store values, so they take effect on the next setDrawable call or drawable state change.
            if (drawableWidth == -1 || drawableHeight == -1) {
                intrinsicWidth = dr.getIntrinsicWidth();
                intrinsicHeight = dr.getIntrinsicHeight();
            } else {
                intrinsicWidth = (int) drawableWidth;
                intrinsicHeight = (int) drawableHeight;
            }
            dr.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            // Lets the drawable invalidate this view when it changes.
            dr.setCallback(this);
        }
        this.centerDrawable = dr;
        invalidate();
        // onMeasure depends on the drawable, so a new layout pass is needed.
        requestLayout();
    }

    /**
     * 设置 Drawable 的宽
     *
     * @param drawableWidth 宽的像素值
     */
    public void setDrawableWidth(float drawableWidth) {
        this.drawableWidth = drawableWidth;
    }

    /**
     * 设置 Drawable 的高
     *
     * @param drawableHeight 高的像素值
     */
    public void setDrawableHeight(float drawableHeight) {
        this.drawableHeight = drawableHeight;
    }
}
