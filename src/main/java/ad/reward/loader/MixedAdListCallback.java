/*
 * Takes a list of loaded native ads and stores each one in the shared MultiAdLoader's loadedAds
 * under its own adId. It then records the requesting ad by id and invokes onComplete if present.
 * An empty list passes fallbackAds to loadAdsInOrder with the same onComplete. A destroyed
 * activity drops the result entirely.
 */
package ad.reward.loader;

import ad.callback2.AdLoadListener;
import ad.reward.GdtNativeAd;
import ad.model.AdData;
import ad.model.AdItem;
import app.support.base.update.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class MixedAdListCallback implements AdLoadListener {
        public final MultiAdLoader manager;
        public final AdData ad;
        public final Function0 onComplete;
        public final List fallbackAds;

        @Override
        public void onAdsLoaded(@NotNull List<GdtNativeAd> ads) {
            Intrinsics.checkNotNullParameter(ads, "");
            if (!AppUtils.isActivityDestroyed(this.manager.activity)) {
                if (!ads.isEmpty()) {
                    Iterator<GdtNativeAd> iterator = ads.iterator();

                    while(iterator.hasNext()) {
                        // Typing the element as AdItem compiles because GdtNativeAd is an AdItem,
                        // and adId is read through that type.
                        AdItem ad = (GdtNativeAd)iterator.next();
                        // Ads that share an adId overwrite one another. Ids 1, 2, 1 leave two
                        // entries, and the later ad wins for id 1.
                        this.manager.loadedAds.put(ad.adId, ad);
                    }

                    this.manager.adDataById.put(this.ad.getId(), this.ad);
                    Function0 onComplete = this.onComplete;
                    if (onComplete != null) {
                        Unit unit = (Unit)onComplete.invoke();
                    }
                } else {
                    // Nothing loaded: continue with the remaining ads.
                    MultiAdLoader.loadAdsInOrder(this.manager, this.fallbackAds, this.onComplete);
                }
            }

        }

        public MixedAdListCallback(MultiAdLoader manager, AdData ad, Function0 onComplete, List fallbackAds) {
            this.manager = manager;
            this.ad = ad;
            this.onComplete = onComplete;
            this.fallbackAds = fallbackAds;
        }
    }
