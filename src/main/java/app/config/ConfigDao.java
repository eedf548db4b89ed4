/*
 * Stores grouped key/value configuration strings in a SQLite table named config and reads them
 * back by group. Every DAO uses one process-wide ConfigDbHelper, created lazily under its lock, so
 * all instances write to the same database. Writes run inside transactions: either a whole group
 * is replaced at once, or a single key is replaced within its group. Errors are printed and
 * swallowed, so callers get an empty or partial map, or an unchanged table, instead of an
 * exception.
 */
package app.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ConfigDao {

    public ConfigDbHelper dbHelper;

    public ConfigDao(Context context) {
            // Double-checked creation: the volatile instance is read without the lock and checked
            // again inside it, so two threads cannot both build a helper; only the application
            // context is kept, so no activity is held.
            if (ConfigDbHelper.instance == null) {
                synchronized (ConfigDbHelper.lock) {
                    if (ConfigDbHelper.instance == null) {
                        ConfigDbHelper.instance = new ConfigDbHelper(context.getApplicationContext());
                    }
                }
            }
            this.dbHelper = ConfigDbHelper.instance;
    }

    public Map<String, String> getConfigs(String groupKey) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Map<String, String> keyValues = new HashMap<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from config where group_key = ?", new String[]{groupKey});
            while (cursor.moveToNext()) {
                ContentValues values = new ContentValues(cursor.getColumnCount());
                DatabaseUtils.cursorRowToContentValues(cursor, values);
                // Rows with the same key in one group overwrite each other in the map, and the
                // last row read wins.
                keyValues.put(values.getAsString("key"), values.getAsString("value"));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return keyValues;
    }

    public void saveGroup(JSONObject data, String groupKey) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Iterator<String> keys = data.keys();
        // The delete and all the inserts commit together: if reading any value throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back, which leaves the old
        // group in place.
        db.beginTransaction();
        try {
            // 删除相同group
            db.delete("config", "group_key = ?", new String[]{groupKey});
            while(keys.hasNext()) {
                String k = keys.next();
                String v = data.getString(k);
                ContentValues values = new ContentValues();
                values.put("group_key", groupKey);
                values.put("key", k);
                values.put("value", v);
                db.insert("config", null, values );
            }
            db.setTransactionSuccessful();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Works as an upsert: existing rows for this group and key are deleted before the insert, so
     * afterwards the pair has one row.
     */
    public void saveConfig(String groupKey, String key, String value) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // 删除相同group下相同key
            db.delete("config", "group_key = ? and key = ?", new String[]{groupKey, key});

            ContentValues values = new ContentValues();
            values.put("group_key", groupKey);
            values.put("key", key);
            values.put("value", value);
            db.insert("config", null, values );
            db.setTransactionSuccessful();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            db.endTransaction();
        }

    }
}
