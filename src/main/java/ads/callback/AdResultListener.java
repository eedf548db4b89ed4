/*
 * Receives a single native ad result, which the annotation allows to be null.
 */
package ads.callback;

import ad.model3.NativeAdData;

import org.jetbrains.annotations.Nullable;

public interface AdResultListener {
    void onAdResult(@Nullable NativeAdData result);
}
