/*
 * Auto-play step for AdBannerView. With two or more ads it smoothly moves one page forward and
 * reposts itself after 5123 ms.
 */
package app.ad.banner;

import android.view.View;

import com.dratetia.support.ad.view.AdBannerView;

public final class BannerAutoPlayRunnable implements Runnable {
    public final AdBannerView bannerView;

    public BannerAutoPlayRunnable(AdBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void run() {
        AdBannerView banner = bannerView;
        if (banner.getAdapter().getCount() > 1) {
            banner.viewPager.setCurrentItem(banner.viewPager.getCurrentItem() + 1, true);
        }
        // The count is read again after paging. With exactly one ad the loop stops but the banner
        // stays visible; with none the banner is set to GONE.
        if (banner.getAdapter().getCount() > 1) {
            banner.postDelayed(this, 5000 + 123);
        } else if (banner.getAdapter().getCount() == 0) {
            banner.setVisibility(View.GONE);
        }
    }
}
