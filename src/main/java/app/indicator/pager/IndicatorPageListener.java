/*
 * Forwards ViewPager page events to the indicator's navigator. Scroll offsets and page selections
 * pass straight through. A scroll-state change is stored in the navigator's state and then passed
 * to its line indicator, but only once the navigator has an adapter.
 */
package app.indicator.pager;

import androidx.viewpager.widget.ViewPager;

import com.dratetia.libraries.clui.indicator.CLPagerIndicator;

public final class IndicatorPageListener implements ViewPager.OnPageChangeListener {

    public final CLPagerIndicator indicator;

    public IndicatorPageListener(CLPagerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicator.getNavigator().updateScroll(position, positionOffset, positionOffsetPixels);
    }

    @Override public void onPageSelected(int position) {
        indicator.getNavigator().selectPage(position);
    }

    @Override public void onPageScrollStateChanged(int state) {
        final PagerNavigator pagerNavigator = indicator.getNavigator();
        // Without an adapter the state change is dropped, as the navigator's own methods ignore
        // events until an adapter is set.
        if (pagerNavigator.adapter != null) {
            pagerNavigator.state.scrollState = state;
            LineIndicator lineIndicator = pagerNavigator.lineIndicator;
            if (lineIndicator != null) {
                lineIndicator.onScrollStateChanged();
            }
        }
    }
}
