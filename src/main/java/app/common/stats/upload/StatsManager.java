package app.common.stats.upload;

import android.content.Context;

/** Remembers when each kind of statistics was last uploaded. */
public final class StatsManager {
    public static final StatsManager instance = new StatsManager();

    public void onUploaded(Context context, String key) {
        context.getSharedPreferences("stats_upload", Context.MODE_PRIVATE).edit()
                .putLong(key, System.currentTimeMillis()).apply();
    }
}
