/*
 * Generic callback receiving all loaded ads at once, keyed by string.
 */
package app.ad.callback;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Description: 广告加载回调
 */
public interface AdLoadCallback<T> {
     void onAdsLoaded(@NotNull Map<String, ? extends T> ad);
}
