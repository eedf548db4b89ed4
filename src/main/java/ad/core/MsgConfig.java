/*
 * Reads three message timing limits from ConfigManager once, when the class loads, and keeps a
 * shared map of report URL sets that PendingInstallFilter drains.
 */
package ad.core;

import app.ad.model.DownloadTypeAdReportUrls;
import app.config.ConfigManager;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class MsgConfig {

    @NotNull
    public static final Map<String, DownloadTypeAdReportUrls> cache = new LinkedHashMap<>();
    public static final long emptyPullTimeMs;
    public static final int errorTimes;
    public static final MsgConfig instance = new MsgConfig();
    public static final long showTimeMs;

    static {
        long j = ConfigManager.getInstance().getLong("cl_msg_show_time");
        // A zero or negative setting falls back to the default, for example 0 gives 15000 ms.
        showTimeMs = j <= 0 ? 15000L : j;
        long j2 = ConfigManager.getInstance().getLong("cl_msg_empty_pull_time");
        emptyPullTimeMs = j2 <= 0 ? 60000L : j2;
        long j3 = ConfigManager.getInstance().getLong("cl_msg_error_times");
        errorTimes = (int) (j3 <= 0 ? 5L : j3);
    }

}
