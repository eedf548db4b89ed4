/*
 * Routes taps on an AdSplashView to the view's current template and then to its state listener's
 * onAdClicked. A placeholder ad forwards its parent ad instead of itself. A Failed ad with an open
 * URL, or a skippable template with clicks blocked, stops the tap.
 */
package app.ad.splash;

import android.view.View;

import com.dratetia.support.ad.view.splash.AdSplashView;

import ad.model.AdData;
import ad.model.LoadState;
import ad.model.PlaceholderMaterial;

import app.ad.banner.AdStateListener;

import e.a.b.a.w.template.SkippableAdTemplate;

public final class SplashClickListener implements View.OnClickListener {
    public final AdSplashView splashView;

    public final void onClick(View view) {
        AdData currentAd = splashView.getCurrentAd();
        // Taps are ignored until the view has both a current ad and a template, and clickability
        // stays on in that case.
        if ((currentAd != null) && splashView.currentProvider != null) {
            if (splashView.currentProvider instanceof SkippableAdTemplate && ((SkippableAdTemplate) splashView.currentProvider).clickBlocked) {
                return;
            }

            // A placeholder with a null parent falls through and is treated as an ordinary ad
            // below.
            if (currentAd instanceof PlaceholderMaterial) {
                AdData parent = ((PlaceholderMaterial) currentAd).parent;
                if (parent != null) {
                    // Clickability is turned off before onClick, so later taps no longer reach
                    // this listener.
                    splashView.setClickable(false);

                    splashView.currentProvider.onClick(splashView, parent);
                    AdStateListener stateListener = splashView.getStateListener();
                    if (stateListener != null) {
                        stateListener.onAdClicked(parent);
                    }
                    return;
                }
            }
            // Returning here leaves the view clickable, unlike the forwarding paths, so a later
            // tap is handled again.
            if (currentAd.getOpenUrl() != null && (LoadState.Failed.INSTANCE).equals(currentAd.getActionType())) {
                return;
            }

            splashView.setClickable(false);
            splashView.currentProvider.onClick(splashView, currentAd);
            AdStateListener stateListener = splashView.getStateListener();
            if (stateListener != null) {
                stateListener.onAdClicked(currentAd);
            }
        }
    }

    public SplashClickListener(AdSplashView adSplashView) {
        this.splashView = adSplashView;
    }
}
