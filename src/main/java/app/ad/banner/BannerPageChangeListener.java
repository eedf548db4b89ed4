/*
 * Handles a page change on AdBannerView. It records the time and pauses every countdown. If the
 * banner is on screen and VISIBLE, the newly selected ad gets its exposure reported, its countdown
 * started and the state listener told.
 */
package app.ad.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import ad.model.AdData;
import ad.util.CountDownManager;
import com.dratetia.support.ad.view.AdBannerView;

public final class BannerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final AdBannerView bannerView;

    public BannerPageChangeListener(AdBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onPageSelected(int position) {
        // BannerAdBannerAutoScrollListener-style timing depends on this:
        // AdBannerAutoScrollListener measures the time spent on a page from this value.
        bannerView.lastResumeTime = System.currentTimeMillis();
        // All countdowns pause on each change, even when the banner is not shown, so only the new
        // ad's countdown is restarted below.
        bannerView.getCounter().pauseAll();
        if (bannerView.getOnScreenDetector().isShown()
                && bannerView.getVisibility() == View.VISIBLE) {
            // position is a pager index; toRealPosition maps it into the adapter's ad list, and a
            // null ad skips all reporting.
            AdData adData = bannerView.getAdapter().getAd(bannerView.pagerAdapter.toRealPosition(position));
            if (adData != null) {
                adData.reportExposure(bannerView);
                CountDownManager.start$default(bannerView.getCounter(), adData.getId(), 0L, 2);
                AdStateListener adStateListener = bannerView.getStateListener();
                if (adStateListener != null) {
                    adStateListener.onAdSelected(adData);
                }
            }
        }
    }
}
