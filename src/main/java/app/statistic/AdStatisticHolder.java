/*
 * Static, process-wide slots for the active AdStatisticConfig and for a flag that turns on debug
 * logging.
 */
package app.statistic;

import org.jetbrains.annotations.Nullable;

public final class AdStatisticHolder {
    @Nullable
    public static AdStatisticConfig config;
    public static boolean debugEnabled = false;
}
