/*
 * Holds the SQLite schema for the analytics event log and hands out one shared helper per process.
 * getInstance builds the helper lazily with double-checked locking on the application context.
 * onCreate builds the table directly at schema version 2, and onUpgrade from version 1 empties the
 * table before adding the column that version 2 adds.
 */
package analytics.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LogDatabase extends SQLiteOpenHelper {
    public static volatile LogDatabase instance;
    public static final Object lock = new Object();
    /**
     * The volatile field plus the second null check inside the lock mean threads racing on first
     * use all get the same helper; the application context keeps the singleton from holding an
     * Activity.
     */
    public static LogDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LogDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
    public LogDatabase(Context context) {
        // Version 2 is what makes databases created at version 1 go through onUpgrade.
        super(context, "Analytics_Log_2.db", null, 2);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.beginTransaction();
            // Columns declared with DEFAULT (0), such as upload_status and upload_count, start at
            // zero for rows inserted without them.
            db.execSQL("CREATE TABLE log ( id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,  create_time TIMESTAMP NOT NULL,  os_version VARCHAR NOT NULL,  app_version VARCHAR NOT NULL,  app_channel VARCHAR NOT NULL,  net_work VARCHAR,  guid VARCHAR NOT NULL,  uid VARCHAR,  type INTEGER NOT NULL,  pjson VARCHAR,  update_time TIMESTAMP,  upload_status INTEGER NOT NULL DEFAULT (0),  upload_count INTEGER NOT NULL DEFAULT (0),  create_uptime TIMESTAMP NOT NULL,  new INTEGER NOT NULL DEFAULT (0),  new_version INTEGER NOT NULL DEFAULT (0),  cold INTEGER NOT NULL DEFAULT (0),  login INTEGER NOT NULL DEFAULT (0),  sdk_version VARCHAR,  event_name VARCHAR,  net_system VARCHAR )");

            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e){
            // creation failures are ignored
        }
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the step from 1 to 2 is handled; any other pair of versions leaves the table as it
        // is.
        if (oldVersion == 1 && newVersion == 2) {
            db.beginTransaction();
            // Existing rows are deleted before the column is added, so no old row is left without
            // a create_uptime value.
            db.delete("log", null, null);
            db.execSQL("ALTER TABLE log ADD COLUMN create_uptime TIMESTAMP;");
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }
    /**
     * Does nothing for a null database; an exception from endTransaction is printed instead of
     * being thrown.
     */
    public static void endTransactionSafely(SQLiteDatabase db) {
        if (db != null) {
            try {
                db.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
