/*
 * Auto-scroll step for AdBannerView2. With at least two ads it advances one page smoothly and
 * reposts itself every 5123 ms.
 */
package app.ad.banner;

import android.view.View;

public final class BannerAutoScrollRunnable implements Runnable {
    public final AdBannerView2 bannerView;

    public BannerAutoScrollRunnable(AdBannerView2 bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void run() {
        AdBannerView2 banner = bannerView;
        if (banner.getAdapter().getCount() > 1) {
            banner.viewPager.setCurrentItem(banner.viewPager.getCurrentItem() + 1, true);
        }
        // With one ad the loop ends quietly; with zero ads the banner is hidden with GONE.
        if (banner.getAdapter().getCount() > 1) {
            banner.postDelayed(this, 5000 + 123);
        } else if (banner.getAdapter().getCount() == 0) {
            banner.setVisibility(View.GONE);
        }
    }
}
