/*
 * Arranges a RadioGroup's children in a grid of three equal columns while keeping the group's
 * one-checked-button behaviour. onMeasure fixes each child's width at a third of the available
 * width and sizes the group by its row count, and onLayout places each child from its index.
 */
package com.dratetia.support.scan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

public class ToggleButtonGroupTableLayout extends RadioGroup {
    public ToggleButtonGroupTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            RadioGroup.LayoutParams params =
                    (RadioGroup.LayoutParams) view.getLayoutParams();
            int row = i / 3;
            int column = i % 3;
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            // Row and column come from the index, so child 4 sits at row 1, column 1; each step
            // adds the child's size plus its margin.
            int cl = getPaddingLeft() + params.leftMargin + (width + params.leftMargin) * column;
            int ct = getPaddingTop() + params.topMargin + (height + params.topMargin) * row;
            int cr = cl + width;
            int cb = ct + height;
            view.layout(cl, ct, cr, cb);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int count = getChildCount();
        if (count <= 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        int height = 0;
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() != GONE) {
                // Each visible child gets exactly a third of the width, and the height kept is the
                // last visible child's plus its top margin, so every row is given that one height.
                int space = width / 3;
                view.measure(MeasureSpec.makeMeasureSpec(space, MeasureSpec.EXACTLY),
                        heightMeasureSpec);
                RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) view.getLayoutParams();
                height = view.getMeasuredHeight() + params.topMargin;
            }
        }
        if (count > 3) {
            // Rows round up: 5 children give 5 / 3 = 1 plus 1 for the remainder, so two rows.
            int row = count / 3 + (count % 3 != 0 ? 1 : 0);
            setMeasuredDimension(width, height * row);
        } else {
            setMeasuredDimension(width, height);
        }
    }
}
