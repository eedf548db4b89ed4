/*
 * Page-change handler for AdBannerView2. It records lastScrollTime, and if the banner is on screen
 * and VISIBLE, reports the selected ad's exposure and passes that ad to the state listener.
 */
package app.ad.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import ad.model.AdData;

public final class BannerPageSelectListener extends ViewPager.SimpleOnPageChangeListener {
    public final AdBannerView2 bannerView;

    public BannerPageSelectListener(AdBannerView2 bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onPageSelected(int position) {
        // BannerScrollListener uses this time to work out how long the current page has been
        // shown.
        bannerView.lastScrollTime = System.currentTimeMillis();
        if (bannerView.getOnScreenDetector().isShown()
                && bannerView.getVisibility() == View.VISIBLE) {
            // infiniteAdapter maps the pager position to a real ad index; a null ad means nothing
            // is reported.
            AdData adData = bannerView.getAdapter().getAd(bannerView.infiniteAdapter.toRealPosition(position));
            if (adData != null) {
                adData.reportExposure(bannerView);
                AdStateListener adStateListener = bannerView.getStateListener();
                if (adStateListener != null) {
                    adStateListener.onAdSelected(adData);
                }
            }
        }
    }
}
