package app.statistic.db;

import android.content.Context;
import android.database.DatabaseUtils;

/**
 * The one access point to ad_analytics.db: it creates the shared AdEventDbHelper on first use and
 * counts the stored events.
 */
public final class AdEventDb {

    private static AdEventDb instance;

    public final AdEventDbHelper dbHelper;

    private AdEventDb(AdEventDbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public static AdEventDb getInstance(Context context) {
        synchronized (AdEventDbHelper.lock) {
            if (instance == null) {
                AdEventDbHelper.instance = new AdEventDbHelper(context.getApplicationContext());
                instance = new AdEventDb(AdEventDbHelper.instance);
            }
            return instance;
        }
    }

    /** Number of rows in event_log. */
    public long count() {
        synchronized (AdEventDbHelper.lock) {
            try {
                return DatabaseUtils.queryNumEntries(dbHelper.openReadableDatabase(), "event_log");
            } finally {
                dbHelper.closeDatabase();
            }
        }
    }
}
