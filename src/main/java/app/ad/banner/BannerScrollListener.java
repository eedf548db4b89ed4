/*
 * Touch handler for AdBannerView2's pager. A touch cancels the pending scrollTask and records
 * lastPauseTime. Release or cancel reschedules scrolling through scheduleScroll when there are at
 * least two ads.
 */
package app.ad.banner;

import com.dratetia.support.ad.view.AdBannerViewPager;

public final class BannerScrollListener implements AdBannerViewPager.TouchListener {
    public final AdBannerView2 bannerView;

    public BannerScrollListener(AdBannerView2 bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onTouchDown() {
        AdBannerView2 banner = bannerView;
        banner.removeCallbacks(banner.scrollTask);
        banner.lastPauseTime = System.currentTimeMillis();
    }

    @Override
    public void onTouchUp() {
        onTouchCancel();
    }

    @Override
    public void onTouchCancel() {
        if (bannerView.getAdapter().getCount() > 1) {
            long delayMs;
            long pauseTime = bannerView.lastPauseTime;
            long resumeTime = bannerView.lastScrollTime;
            // Delay = 5123 − (lastPauseTime − lastScrollTime), but at least 1000 ms. For example,
            // a touch 2000 ms after the last scroll gives 3123 ms, and 4200 ms gives 1000 ms.
            if (pauseTime - resumeTime >= 5000 - 877) {
                delayMs = 1000;
            } else {
                delayMs = 5000 + 123 - pauseTime + resumeTime;
            }
            bannerView.scheduleScroll(delayMs);
        }
    }
}
