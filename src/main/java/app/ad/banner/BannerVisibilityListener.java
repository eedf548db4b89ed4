package app.ad.banner;

import ad.model.AdData;
import ad.util.CountDownManager;
import ad.banner.VisibilityObserver;
import com.dratetia.support.ad.view.AdBannerView;

/**
 * Refreshes the banner when its screen visibility changes.
 */
public final class BannerVisibilityListener implements VisibilityObserver {
    public final AdBannerView bannerView;

    public BannerVisibilityListener(AdBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onVisibilityChanged(boolean screenVisible) {
        if (screenVisible) {
            // On becoming visible the adapter is fed again, and only if really on screen the first
            // ad's exposure is reported and its countdown started.
            bannerView.getAdapter().setAds(bannerView.getAds());
            if (bannerView.getOnScreenDetector().isShown()) {
                AdData adData = bannerView.getAdapter().getAd(0);
                if (adData != null) {
                    adData.reportExposure(bannerView);
                    CountDownManager.start$default(bannerView.getCounter(), adData.getId(), 0L, 2);
                }
            }
        } else {
            // Counters are cancelled before the hide, refresh and show sequence, so none keep
            // running while hidden.
            bannerView.getCounter().cancelAll();
            bannerView.onHidden();

            bannerView.pagerAdapter.notifyDataSetChanged();
            bannerView.onShown();
        }
    }
}
