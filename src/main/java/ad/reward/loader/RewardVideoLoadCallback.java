/*
 * Completes a reward-video load on behalf of the shared MultiAdLoader. Loaded ads are merged into
 * loadedAds under their map keys, the requesting AdData is recorded by id, and the optional
 * onComplete runs. If the load returned nothing, the remaining fallback ads are tried in order
 * with the same completion action.
 */
package ad.reward.loader;

import ad.model.AdData;
import app.ad.callback.AdLoadCallback;
import app.support.base.update.AppUtils;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class RewardVideoLoadCallback implements app.ad.callback.RewardVideoLoadCallback {
        public final MultiAdLoader manager;
        public final AdData ad;
        public final Function0 onComplete;
        public final List fallbackAds;

        @Override
        public void onAdsLoaded(@NotNull Map<String, ? extends TTRewardVideoAd> ads) {
            Intrinsics.checkNotNullParameter(ads, "");
            // Checking the activity first means a load that finishes after the screen is gone
            // neither stores ads nor tries fallbacks, and onComplete is never called.
            if (!AppUtils.isActivityDestroyed(this.manager.activity)) {
                if (!ads.isEmpty()) {
                    this.manager.loadedAds.putAll(ads);
                    // Recording the ad under its id only after the videos are stored means an id
                    // in adDataById always has loaded ads behind it from this callback.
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

        public RewardVideoLoadCallback(MultiAdLoader manager, AdData ad, Function0 onComplete, List fallbackAds) {
            this.manager = manager;
            this.ad = ad;
            this.onComplete = onComplete;
            this.fallbackAds = fallbackAds;
        }
    }
