/*
 * Contract for turning one AdItemInfo into AdData under a given id; returning null lets AdLoader
 * try the next handler.
 */
package ad.model;

import androidx.annotation.WorkerThread;

import app.ad.model.AdItemInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 广告解析
 */
public interface AdHandler {

    @Nullable
    @WorkerThread
    AdData createAd(@NotNull String id, @NotNull AdItemInfo adInfo);

}
