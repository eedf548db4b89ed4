/*
 * Callbacks, keyed by an optional cache key, for a cached ad being loaded, dismissed, or reported
 * with its type, provider and size.
 */
package ad.cache;

import kotlin.Pair;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CachedAdListener {
    void onCacheLoaded(@Nullable String cacheKey);

    void onCacheDismissed(@Nullable String cacheKey);

    void onAdReported(@Nullable String cacheKey, int adType, int adProvider, @NotNull Pair<Integer, Integer> size);
}
