/*
 * Receives the result of a reward-video load and stores it in the shared MultiAdLoader. A
 * non-empty map of loaded ads is merged into loadedAds, the requesting ad is recorded under its id
 * in adDataById, and onComplete runs if present. An empty map moves on to fallbackAds instead.
 * Once the loader's activity is destroyed, nothing happens at all.
 */
package ad.reward.loader;

import ad.callback3.ParamsCallback;
import ad.model.AdData;
import app.support.base.update.AppUtils;
import com.kwad.sdk.api.KsRewardVideoAd;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class KsRewardLoadCallback implements ParamsCallback {
        public final MultiAdLoader manager;
        public final AdData ad;
        public final Function0 onComplete;
        public final List fallbackAds;

        @Override
        public void onResult(@NotNull Map<String, ? extends KsRewardVideoAd> ads) {
            Intrinsics.checkNotNullParameter(ads, "");
            if (!AppUtils.isActivityDestroyed(this.manager.activity)) {
                if (!ads.isEmpty()) {
                    // Entries keep the map's keys. Loading {"a": x, "b": y} adds two entries and
                    // replaces any earlier ones stored under "a" or "b".
                    this.manager.loadedAds.putAll(ads);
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

        public KsRewardLoadCallback(MultiAdLoader manager, AdData ad, Function0 onComplete, List fallbackAds) {
            this.manager = manager;
            this.ad = ad;
            this.onComplete = onComplete;
            this.fallbackAds = fallbackAds;
        }
    }
