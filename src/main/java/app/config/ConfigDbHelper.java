/*
 * Opens the configuration database at schema version 1 and, when the file is first created, builds
 * the config table that ConfigDao and ConfigManager query: an auto-increment id, a required group
 * key, a required key and a nullable value.
 */
package app.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ConfigDbHelper extends SQLiteOpenHelper {

    public static volatile ConfigDbHelper instance;
    /**
     * Guards the creation of instance; ConfigDao synchronizes on this object.
     */
    public final static Object lock = new Object();

    public ConfigDbHelper(Context context) {
        super(context, "clconfig_db_config_v1.sqlite", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.beginTransaction();
            db.execSQL("CREATE TABLE 'config' "
                    + "('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "'group_key' TEXT NOT NULL, "
                    + "'key' TEXT NOT NULL , "
                    + "'value' TEXT)");
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception ignored) {
            // ignored
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
