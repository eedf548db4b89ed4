/*
 * Handles one native-ad load result for the shared MultiAdLoader. If the result is present, the
 * wrapper is stored in loadedAds under the native ad's adId, the requesting ad is recorded by id,
 * and onComplete runs if set. A null result hands fallbackAds and onComplete back to
 * loadAdsInOrder. A destroyed activity drops the result, so onComplete is never called.
 */
package ad.reward.loader;

import ads.callback.AdResultListener;
import ad.model3.NativeAdData;
import ad.model.AdData;
import app.support.base.update.AppUtils;
import com.dratetia.support.ad.mediation.data.MDSDKVideoWrapper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class MdsdkVideoLoadCallback implements AdResultListener {
        public final MultiAdLoader manager;
        public final MDSDKVideoWrapper wrapper;
        public final AdData ad;
        public final Function0 onComplete;
        public final List fallbackAds;

        @Override
        public void onAdResult(@Nullable NativeAdData nativeAd) {
            if (!AppUtils.isActivityDestroyed(this.manager.activity)) {
                if (nativeAd != null) {
                    // The native ad only supplies the key; the value stored is the wrapper this
                    // callback was built with, so later lookups by that id return the wrapper.
                    this.manager.loadedAds.put(nativeAd.adId, this.wrapper);
                    this.manager.adDataById.put(this.ad.getId(), this.ad);
                    Function0 onComplete = this.onComplete;
                    if (onComplete != null) {
                        Unit unit = (Unit)onComplete.invoke();
                    }
                } else {
                    // A null result means this source produced nothing, so loading continues with
                    // the remaining ads and passes along the same completion action.
                    MultiAdLoader.loadAdsInOrder(this.manager, this.fallbackAds, this.onComplete);
                }
            }

        }

        public MdsdkVideoLoadCallback(MultiAdLoader manager, MDSDKVideoWrapper wrapper, AdData ad, Function0 onComplete, List fallbackAds) {
            this.manager = manager;
            this.wrapper = wrapper;
            this.ad = ad;
            this.onComplete = onComplete;
            this.fallbackAds = fallbackAds;
        }
    }
