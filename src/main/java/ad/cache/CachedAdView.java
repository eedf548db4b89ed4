/*
 * Forwards ad-view state events to a CachedAdListener and tags each one with the cache key fixed
 * at construction. Each forwarding call is skipped when the listener is null, and show, hide,
 * detach and selection events do nothing.
 */
package ad.cache;

import ad.model.AdData;
import app.ad.banner.EmptyAdStateListener;
import com.dratetia.support.ad.business.MixedSingleAdView;
import com.dratetia.support.ad.business.cacheutils.AdViewCacheHelper;
import org.jetbrains.annotations.NotNull;

public final class CachedAdView extends EmptyAdStateListener {
    public final MixedSingleAdView adView;
    public final CachedAdListener listener;
    public final String cacheKey;
    public final AdViewCacheHelper cacheHelper;

    @Override
    public void onAdClicked(@NotNull AdData data) {
        // A click is reported through onCacheLoaded first. The helper's clear callback then runs,
        // if one is set, after the listener has been told.
        if (listener != null) listener.onCacheLoaded(cacheKey);
        if (cacheHelper.getClearCallback() != null) {
            cacheHelper.getClearCallback().invoke();
        }
    }

    @Override
    public void reset() {
        // Reports the view's current type and provider, along with the size the helper measures at
        // the moment of the reset.
        if (listener != null) listener.onAdReported(cacheKey, adView.getCurrentAdType(), adView.getCurrentAdProvider(), cacheHelper.measureView(adView));
    }

    public CachedAdView(AdViewCacheHelper cacheHelper, CachedAdListener listener, String cacheKey, MixedSingleAdView adView) {
        this.cacheHelper = cacheHelper;
        this.listener = listener;
        this.cacheKey = cacheKey;
        this.adView = adView;
    }

    @Override
    public void onAttached() {
        // Attachment and errors both end in onCacheDismissed with the same key.
        if (listener != null) listener.onCacheDismissed(cacheKey);
    }

    @Override
    public void onDetached() {}

    @Override
    public void onError() {
        if (listener != null) listener.onCacheDismissed(cacheKey);
    }

    @Override
    public void onShow() {}

    @Override
    public void onHide() {}

    @Override
    public void onAdSelected(@NotNull AdData data) {}
}
