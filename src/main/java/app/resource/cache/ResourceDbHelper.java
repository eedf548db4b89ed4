/*
 * Opens the ad_resource SQLite database at schema version 2. onCreate builds both tables for a
 * fresh install, while onUpgrade from version 1 adds only video_play_record.
 */
package app.resource.cache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ad.core.AdSdk;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ResourceDbHelper extends SQLiteOpenHelper {

    public ResourceDbHelper() {
        // The database name, the default cursor factory and version 2; a higher version makes
        // Android call onUpgrade on existing databases.
        super(AdSdk.instance.getConfig().application, "ad_resource", null, 2);
    }

    @Override
    public void onCreate(@NotNull SQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        // resource_index has no primary key, so several rows may share a key; queryByKey then
        // returns the first one.
        db.execSQL(StringsKt.trimIndent("\n            CREATE TABLE 'resource_index'(\n            'key' VARCHAR NOT NULL,\n            'url' VARCHAR NOT NULL,\n            'expireTime' NUMERIC NOT NULL,\n            'md5' VARCHAR NOT NULL,\n            'zoneIds' VARCHAR,\n            'fileType' VARCHAR NOT NULL,\n            'path' VARCHAR NOT NULL\n            )\n        "));

        db.execSQL(StringsKt.trimIndent("\n            CREATE TABLE 'video_play_record'(\n            'md5' VARCHAR PRIMARY KEY,\n            'times' INTEGER NOT NULL\n            )\n        "));
    }

    @Override
    public void onUpgrade(@NotNull SQLiteDatabase db, int oldVersion, int newVersion) {
        Intrinsics.checkNotNullParameter(db, "db");


        // Databases made at version 1 lack video_play_record, so it is created here;
        // resource_index already exists and stays untouched.
        if (oldVersion < 2) {
            db.execSQL(StringsKt.trimIndent("\n            CREATE TABLE 'video_play_record'(\n            'md5' VARCHAR PRIMARY KEY,\n            'times' INTEGER NOT NULL\n            )\n        "));
        }
    }
}
