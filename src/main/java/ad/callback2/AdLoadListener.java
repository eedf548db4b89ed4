/*
 * Callback that receives the ads kept after a load batch finishes.
 */
package ad.callback2;

import ad.reward.GdtNativeAd;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface AdLoadListener {

    void onAdsLoaded(@NotNull List<GdtNativeAd> ads);
}
