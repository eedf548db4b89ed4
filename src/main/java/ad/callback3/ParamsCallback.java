/*
 * A callback that receives a non-null map from string keys to reward video ad objects.
 */
package ad.callback3;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface ParamsCallback {
    void onResult(@NotNull Map<String, ? extends com.kwad.sdk.api.KsRewardVideoAd> params);
}
