/*
 * Logs an analytics event when the page at position 1 of a ViewPager is selected. Position 0 and
 * all scroll callbacks log nothing.
 */
package app.annual.order;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import app.common.util.AppUtils;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final Context context;

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 1) {
            AppUtils.logEvent(this.context, "2020_nianjian4.0", "上线验车流程_上门取车点击");
        }
    }

    public PageChangeListener(Context context) {
        this.context = context;
    }
}
