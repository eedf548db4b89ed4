/*
 * Pauses a banner's automatic paging while a finger is on its pager, and on release or cancel
 * schedules the next page. onTouchDown stores lastPauseTime. onTouchCancel compares that with
 * lastResumeTime, which BannerPageChangeListener sets on each page change.
 */
package app.ad.banner;

import com.dratetia.support.ad.view.AdBannerView;
import com.dratetia.support.ad.view.AdBannerViewPager;

public final class AdBannerAutoScrollListener implements AdBannerViewPager.TouchListener {
    public final AdBannerView bannerView;

    public AdBannerAutoScrollListener(AdBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onTouchDown() {
        AdBannerView banner = bannerView;
        banner.removeCallbacks(banner.autoScrollTask);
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
            long resumeTime = bannerView.lastResumeTime;
            // The wait is 5123 ms minus the time spent on the page before the touch, but never
            // less than 1000 ms. For example, 3000 ms elapsed gives 2123 ms, and 4500 ms elapsed
            // gives 1000 ms.
            if (pauseTime - resumeTime >= 5000 - 877) {
                delayMs = 1000;
            } else {
                delayMs = 5000 + 123 - pauseTime + resumeTime;
            }
            bannerView.scheduleNextPage(delayMs);
        }
    }
}
