/*
 * Opens the car_info database at schema version 1 and creates the carinfo table the first time the
 * database is opened; the upgrade hook changes nothing.
 */
package app.carinfo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CarInfoDbHelper extends SQLiteOpenHelper {

    public CarInfoDbHelper(@NotNull Context context) {
        super(context, "car_info", null, 1);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void onCreate(@NotNull SQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        // The AUTOINCREMENT key keeps ids of deleted rows from being reused; register_date is an
        // integer column and the others are text, matching how CarInfoDao reads them back.
        db.execSQL("CREATE TABLE carinfo(\nid INTEGER PRIMARY KEY AUTOINCREMENT,\ngarage_id TEXT,\ncar_number TEXT,\ncar_type TEXT,\nseries_id TEXT,\nseries_name TEXT,\nmodel_id TEXT,\nmodel_name TEXT,\nbrand_name TEXT,\nbrand_logo TEXT,\ncar_image_url TEXT,\nengine_number TEXT,\nvin TEXT,\nregister_date INTEGER,\nviolations TEXT\n)");
    }

    @Override
    public void onUpgrade(@Nullable SQLiteDatabase database, int oldVersion, int newVersion) {
        // Only schema version 1 exists; nothing to migrate.
    }
}
