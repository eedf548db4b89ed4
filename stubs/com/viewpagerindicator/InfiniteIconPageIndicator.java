/*
 * Stand-in for the page indicator of the ViewPagerIndicator library (com.viewpagerindicator),
 * which is not served: one icon per real page of a looping pager whose adapter is an
 * app.pager.AdAdapterCallback; the icon of the page shown is selected.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.pager.AdAdapterCallback;

public class InfiniteIconPageIndicator extends LinearLayout {
    private ViewPager viewPager;

    public InfiniteIconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        pager.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        if (!(viewPager.getAdapter() instanceof AdAdapterCallback)) return;
        AdAdapterCallback adapter = (AdAdapterCallback) viewPager.getAdapter();
        int count = adapter.getLoopCount();
        for (int i = 0; i < count; i++) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(adapter.getIndicatorId(i));
            addView(icon);
        }
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).setSelected(i == position % count);
        }
    }
}
