/*
 * Contract for the statistic backend: report ad events with or without an ad id, look up a config
 * value by key, start an upload of stored events and load the keys for the current day.
 */
package app.statistic.agent;

import cn.branonex.adstatistic.model.AdEventType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract interface AdStatisticInterface {
    public abstract void report(@NotNull AdEventType pType);

    public abstract void report(@NotNull AdEventType pType, @Nullable String pAdId);

    @NotNull
    public abstract String getConfigValue(@NotNull String pKey);

    public abstract void uploadEvents();

    public abstract void loadTodayKeys();
}
