/*
 * Process-wide entry point for ad loading: a static AdConfig that getConfig and the loaders read,
 * a flag that gates debug logging, and an ordered list of AdHandler resolvers seeded with one
 * AdFactory when the class loads. loadAds picks a path from the config's filter flag and the
 * requested strategy, then either answers from AdCache or hands the work to AdLoadManager.
 */
package ad.core;

import ad.load.AdLoadListener;
import ad.load.AdLoadManager;
import ad.load.AdLoadState;

import ad.model.AdCache;
import ad.model.AdData;
import ad.model.AdFactory;
import ad.model.AdHandler;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AdSdk {

    /**
     * Must be assigned before use; getConfig and loadAds throw
     * UninitializedPropertyAccessException until it is.
     */
    @NotNull
    public static AdConfig config;
    public static boolean initialized;
    public static final AdSdk instance = new AdSdk();

    @NotNull
    public static final List<AdHandler> resolvers = new ArrayList();

    static {
        resolvers.add(new AdFactory());
    }

    @NotNull
    public final AdConfig getConfig() {
        AdConfig adInitConfig2 = config;
        if (adInitConfig2 != null) {
            return adInitConfig2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("config");
        throw null;
    }

    /**
     * When filterAllAd is true and forceRefresh is false, only onNothingLoaded is called, whatever
     * the strategy. Otherwise Loading reads the cache only, Success always fetches, and Failure
     * serves cached ads and then fetches. Any other strategy does nothing.
     */
    public final void loadAds(@NotNull String[] ids, @NotNull AdLoadListener observer, @NotNull AdLoadState strategy, boolean forceRefresh) {
        Intrinsics.checkNotNullParameter(ids, "ids");
        Intrinsics.checkNotNullParameter(observer, "observer");
        Intrinsics.checkNotNullParameter(strategy, "strategy");
        AdLoadManager adLoadManager = AdLoadManager.INSTANCE;
        AdConfig config2 = AdSdk.config;
        if (config2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("config");
            throw null;
        } else if (config2.filterAllAd.invoke().booleanValue() && !forceRefresh) {
            observer.onNothingLoaded();
        } else if (Intrinsics.areEqual(strategy, AdLoadState.Loading.INSTANCE)) {
            adLoadManager.loadFromCache(ids, observer);
        } else if (Intrinsics.areEqual(strategy, AdLoadState.Success.INSTANCE)) {
            adLoadManager.startExternalTask(ids, observer, false, forceRefresh);
        } else if (Intrinsics.areEqual(strategy, AdLoadState.Failure.INSTANCE)) {
            // Splits the ids against AdCache, for example ids {a, b} with only a cached gives
            // cachedAds holding a's data and missingIds holding b.
            ArrayList missingIds = new ArrayList();
            ArrayList cachedAds = new ArrayList();
            for (String id : ids) {

                AdData data = AdCache.getAd(id);
                if (data != null) {
                    cachedAds.add(data);
                } else {
                    missingIds.add(id);
                }
            }
            // Cached ads reach the observer before any fetch starts, and with no hits there is no
            // onLoaded call here.
            if (!cachedAds.isEmpty()) {
                observer.onLoaded(cachedAds);
            }
            // A fetch starts only if at least one id missed the cache; when all hit, the cached
            // delivery is the only callback.
            if (!missingIds.isEmpty()) {
                adLoadManager.startExternalTask(ids, observer, false, forceRefresh);
            }
        }
    }

    /** Debug log of the ad code; callers log only while initialized is set. */
    public final void logDebug(@NotNull String message) {
        android.util.Log.d("AdSdk", message);
    }

    public final void logError(@NotNull String message, @NotNull Throwable throwable) {
        android.util.Log.e("AdSdk", message, throwable);
    }

    public final void addResolver(@NotNull AdHandler adHandler) {
        Intrinsics.checkNotNullParameter(adHandler, "resolver");
        List<AdHandler> list = resolvers;
        // A handler already present, by its equals, is not added again and keeps its position.
        if (!list.contains(adHandler)) {
            list.add(0, adHandler);
        }
    }
}
