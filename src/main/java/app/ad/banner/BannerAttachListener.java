/*
 * Reacts to an AdBannerView2 becoming visible or not. When visible, it refills the adapter from
 * getAds and, if the banner is on screen, reports the first ad's exposure. When not visible, it
 * calls onHidden, refreshes infiniteAdapter, then calls onShown.
 */
package app.ad.banner;

import ad.model.AdData;
import ad.banner.VisibilityObserver;

public final class BannerAttachListener implements VisibilityObserver {
    public final AdBannerView2 bannerView;

    public BannerAttachListener(AdBannerView2 bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onVisibilityChanged(boolean screenVisible) {
        if (screenVisible) {
            // Adapter is refilled, and only an on-screen banner reports its first ad's exposure.
            bannerView.getAdapter().setAds(bannerView.getAds());
            if (bannerView.getOnScreenDetector().isShown()) {
                // getAd(0) may give null, and then no exposure is reported.
                AdData adData = bannerView.getAdapter().getAd(0);
                if (adData != null) {
                    adData.reportExposure(bannerView);
                }
            }
        } else {
            // This branch runs onHidden and onShown in that order, around the data-set refresh.
            bannerView.onHidden();
            bannerView.infiniteAdapter.notifyDataSetChanged();
            bannerView.onShown();
        }
    }
}
