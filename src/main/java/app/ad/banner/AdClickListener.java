package app.ad.banner;

import android.view.View;

import ad.model.AdData;
import ad.model.PlaceholderMaterial;

import java.util.List;

/**
 * Reports a click on the ad currently shown.
 */
public final class AdClickListener implements View.OnClickListener {
    public final AdContainerView adView;

    public AdClickListener(AdContainerView adView) {
        this.adView = adView;
    }

    @Override
    public final void onClick(View v) {
        AdData adData = adView.getCurrentAd();
        // No current ad means the click is ignored.
        if (adData == null) {
            return;
        }
        // For a placeholder only the first entry of items gets the click report, the open and the
        // click callback. items is read again before each step.
        if (adData instanceof PlaceholderMaterial) {
            PlaceholderMaterial material = (PlaceholderMaterial) adData;
            AdData realAd;
            List<? extends AdData> items = material.items;
            if (items != null && (realAd = items.get(0)) != null) {
                realAd.reportClick(adView);
            }
            items = material.items;
            if (items != null && (realAd = items.get(0)) != null) {
                realAd.open(adView);
            }
            items = material.items;
            if (items != null && (realAd = items.get(0)) != null) {
                AdStateListener callback = adView.getStateListener();
                if (callback != null) {
                    callback.onAdClicked(realAd);
                }
            }
        } else {
            // The click is reported and the ad opened, then the listener gets the clicked ad.
            adData.reportClick(adView);
            adData.open(adView);

            AdStateListener callback = adView.getStateListener();
            if (callback != null) {
                callback.onAdClicked(adData);
            }
        }
    }
}
