/*
 * SQLiteOpenHelper for the ad_analytics.db file at schema version 1, which holds the event_log
 * table. Callers open the database through openWritableDatabase or openReadableDatabase and close
 * it with closeDatabase. The database field caches the opened handle between those calls.
 */
package app.statistic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AdEventDbHelper extends SQLiteOpenHelper {

    /**
     * The open methods call getReadableDatabase and getWritableDatabase on this static instance,
     * not on the receiver, so instance must be assigned before either method is used.
     */
    public static AdEventDbHelper instance;
    public static final Object lock = new Object();
    public SQLiteDatabase database = null;

    public AdEventDbHelper(Context context) {
        super(context, "ad_analytics.db", null, 1);
    }

    public SQLiteDatabase openReadableDatabase() {
        // Reuses the cached handle while it is open, and replaces a missing or closed one with a
        // fresh open.
        if (database == null || !database.isOpen()) {
            database = instance.getReadableDatabase();
        }
        return database;
    }

    public SQLiteDatabase openWritableDatabase() {
        if (database == null || !database.isOpen()) {
            database = instance.getWritableDatabase();
        }
        return database;
    }

    public void closeDatabase(){
        if (database != null && database.isOpen()) {
            database.close();
            // Resetting the field makes the next open call fetch a new handle.
            database = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Dropping any existing event_log first means a newly created database always starts with
        // an empty table.
        db.execSQL("DROP TABLE IF EXISTS event_log;");
        String sql = "CREATE TABLE IF NOT EXISTS event_log (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,type TEXT,pos_id TEXT,create_time TEXT);";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
