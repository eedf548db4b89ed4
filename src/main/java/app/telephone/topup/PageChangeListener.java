/*
 * Keeps the two-tab header of the top-up activity in step with its pager. Selecting a page moves
 * the shared indicator and marks exactly one tab as selected. Scroll callbacks are ignored.
 */
package app.telephone.topup;

import androidx.viewpager.widget.ViewPager;

import com.dratetia.module.carservice.ui.activity.telephone_top_up.TelephoneTopUpActivity;

public class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final TelephoneTopUpActivity activity;

    public PageChangeListener(TelephoneTopUpActivity activity) {
        this.activity = activity;
    }

    @Override public void onPageScrolled(int position, float positionOffset,
                                         int positionOffsetPixels) {
    }

    @Override public void onPageSelected(int position) {
        if (position == 0) {
            activity.indicator.setTranslationX(0);
            activity.expenseTab.setSelected(true);
            activity.creditTab.setSelected(false);
        } else if (position == 1) {
            // Page 1 shifts the indicator right by the expense tab's current width, placing it
            // under the second tab. Positions above 1 change nothing.
            activity.indicator.setTranslationX(activity.expenseTab.getWidth());
            activity.expenseTab.setSelected(false);
            activity.creditTab.setSelected(true);
        }
    }

    @Override public void onPageScrollStateChanged(int state) {
        // do nothing
    }
}
