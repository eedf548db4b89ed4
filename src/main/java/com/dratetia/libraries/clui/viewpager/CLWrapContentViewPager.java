/*
 * Makes a ViewPager as tall as its tallest page by measuring pages itself before the normal
 * ViewPager measure, unless turned off by XML attribute or setter.
 */
package com.dratetia.libraries.clui.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import e.a.d.ui.AttrIds;

/**
 * 高度适应ViewPager中的页面
 */
public class CLWrapContentViewPager extends ViewPager {

    public int maxChildHeight = 0;
    public boolean heightWrapContent = true;

    public CLWrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, AttrIds.wrapContentViewPagerAttrs);
        heightWrapContent = a.getBoolean(0, true);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (heightWrapContent) {
            //测量每个child的高度，并返回最大的高度。为避免过多的遍历，此处只遍历前两个
            if (getChildCount() > 0) {
                for (int i = 0; i < Math.min(getChildCount(), 2); i++) {
                    View child = getChildAt(i);
                    // An UNSPECIFIED height lets each page report its natural height; for example,
                    // pages of 120 and 200 pixels give an EXACTLY spec of 200.
                    child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    int h = child.getMeasuredHeight();
                    if (h > maxChildHeight) {
                        maxChildHeight = h;
                    }
                }
            }

            // With no pages, or only zero-height pages, the parent's height spec is passed on
            // unchanged.
            if (maxChildHeight > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY);
            }

            // Reset after each pass so the height can shrink when the pages get shorter.
            maxChildHeight = 0;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setIsHeightWrapContent(boolean isHeightWrapContent) {
        // The new value is read on the next measure pass.
        this.heightWrapContent = isHeightWrapContent;
        this.invalidate();
    }
}
