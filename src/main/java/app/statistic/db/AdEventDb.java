package app.statistic.db;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * The one access point to ad_analytics.db: it creates the shared AdEventDbHelper on first use and
 * counts the stored events.
 */
public final class AdEventDb {

    private static AdEventDb instance;

    public final AdEventDbHelper dbHelper;
    private final File file;

    private AdEventDb(AdEventDbHelper dbHelper, File file) {
        this.dbHelper = dbHelper;
        this.file = file;
    }

    public static AdEventDb getInstance(Context context) {
        synchronized (AdEventDbHelper.lock) {
            if (instance == null) {
                AdEventDbHelper.instance = new AdEventDbHelper(context.getApplicationContext());
                instance = new AdEventDb(AdEventDbHelper.instance, context.getDatabasePath("ad_analytics.db"));
            }
            return instance;
        }
    }

    /**
     * Number of rows in event_log, read through a connection of its own: the writers open and
     * close the helper's shared database from other threads.
     */
    public long count() {
        if (!file.exists()) {
            return 0;
        }
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            return DatabaseUtils.queryNumEntries(db, "event_log");
        }
    }
}
