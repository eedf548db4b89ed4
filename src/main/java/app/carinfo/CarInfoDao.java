/*
 * Reads and writes car rows in the local SQLite table carinfo through one helper created when the
 * class loads. Cars become column values through toContentValues for inserts and updates; rows
 * come back through cursorRowToContentValues into carFromValues, which rebuilds a CarModel or
 * drops the row. The id column is left out of writes, so SQLite assigns it on insert; deletes and
 * violation lookups match on that id, while updateCar prefers garage_id. The violations column is
 * written only by updateViolations, so car inserts leave it null and car updates keep it.
 */
package app.carinfo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.dratetia.rentaria.App;
import com.dratetia.rentaria.model.CarModel;
import com.dratetia.rentaria.model.CarNumberType;

import java.util.ArrayList;
import java.util.List;

import kotlin.io.CloseableKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CarInfoDao {
    @NotNull
    public static final CarInfoDao instance;
    /**
     * Shared by every method; it opens the database lazily on the first getReadableDatabase or
     * getWritableDatabase call.
     */
    public static final CarInfoDbHelper dbHelper;

    public final void deleteCar(@NotNull CarModel car) {
        Intrinsics.checkNotNullParameter(car, "car");
        String[] whereArgs = new String[1];
        // Matches on the local row id; a car with no matching row deletes nothing and raises no
        // error.
        whereArgs[0] = String.valueOf(car.getId());
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        writableDatabase.delete("carinfo", "id = ?", whereArgs);
    }

    public final void insertCar(@NotNull CarModel car) {
        Intrinsics.checkNotNullParameter(car, "car");
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        // The new row id returned by insert is not stored back into the car, so callers see it
        // only by querying again.
        writableDatabase.insert("carinfo", (String) null, toContentValues(car));
    }

    @NotNull
    public final List<CarModel> queryCars(int limit) {
        SQLiteDatabase writableDatabase = dbHelper.getReadableDatabase();
        List<CarModel> arrayList = new ArrayList<>();
        // No ordering is given, so which rows fall inside the limit is unspecified; e.g. a limit
        // of 20 returns at most 20 cars.
        Cursor query = writableDatabase.query("carinfo", (String[]) null, (String) null, (String[]) null, (String) null, (String) null, (String) null, String.valueOf(limit));
        try {
            while (query.moveToNext()) {
                ContentValues contentValues = new ContentValues();
                // Each row is copied into fresh ContentValues so carFromValues reads columns by
                // name rather than cursor position.
                DatabaseUtils.cursorRowToContentValues(query, contentValues);
                CarModel carFromValues = instance.carFromValues(contentValues);
                // Rows with a null car_number or an unknown car_type come back null and are
                // skipped, so the list can be shorter than the row count.
                if (carFromValues != null) {
                    arrayList.add(carFromValues);
                }
            }
        } catch (Throwable error) {
            // On any failure the cursor is closed with that error attached, and the error then
            // propagates to the caller.
            try {
                throw error;
            } finally {
                CloseableKt.closeFinally(query, error);
            }
        }
        // Closes the cursor on the normal path after all rows are read.
        CloseableKt.closeFinally(query, (Throwable) null);
        return arrayList;
    }

    static {
        instance = new CarInfoDao();
        dbHelper = new CarInfoDbHelper(App.getAppContext());
    }

    @Nullable
    public final String getViolations(int id) {
        // Returns the stored violations text for the row with this id, or null when no row matches
        // or the column holds null.
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        String[] columns = new String[1];
        columns[0] = "violations";
        String[] whereArgs = new String[1];
        whereArgs[0] = String.valueOf(id);
        Cursor query = readableDatabase.query("carinfo", columns, "id = ?", whereArgs, (String) null, (String) null, (String) null);
        String violations = null;
        try {
            // Only the first row is read; the id is the primary key, so at most one row can match.
            if (query.moveToFirst()) {
                violations = query.getString(query.getColumnIndex("violations"));
            }
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                // The cursor is closed even when reading fails, and the error is rethrown.
                CloseableKt.closeFinally(query, error);
            }
        }
        CloseableKt.closeFinally(query, (Throwable) null);
        return violations;
    }

    public final void updateViolations(int id, @Nullable String violations) {
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("violations", violations);
        // Only the violations column changes; an id with no row updates nothing and does not
        // insert one.
        writableDatabase.update("carinfo", contentValues, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Returns null when car_number is null or car_type has no matching CarNumberType; other
     * columns may be null and pass straight into the constructor. The id and register_date values
     * are read as boxed Integer and Long, so null columns stay null.
     */
    public final CarModel carFromValues(ContentValues values) {
        Integer id = values.getAsInteger("id");
        String garageId = values.getAsString("garage_id");
        String carNumber = values.getAsString("car_number");
        String seriesId = values.getAsString("series_id");
        String seriesName = values.getAsString("series_name");
        String modelId = values.getAsString("model_id");
        String modelName = values.getAsString("model_name");
        String brandName = values.getAsString("brand_name");
        String brandLogo = values.getAsString("brand_logo");
        String carImageUrl = values.getAsString("car_image_url");
        String engineNumber = values.getAsString("engine_number");
        String vin = values.getAsString("vin");
        Long registerDate = values.getAsLong("register_date");
        if (carNumber == null) {
            return null;
        }
        CarNumberType.Companion companion = CarNumberType.Companion;
        // The stored code is mapped back to a type here, the reverse of what toContentValues
        // writes.
        CarNumberType carNumberType = companion.getByTypeCode(values.getAsString("car_type"));
        if (carNumberType == null) {
            return null;
        }
        CarModel carModel = new CarModel(id, garageId, carNumber, carNumberType, seriesId, seriesName, modelId, modelName, brandName, brandLogo, carImageUrl, engineNumber, vin, registerDate);
        return carModel;
    }

    /**
     * Omits id and violations: id so SQLite assigns it on insert and updates never rewrite it,
     * violations so car writes leave it alone.
     */
    public final ContentValues toContentValues(CarModel car) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("garage_id", car.getGarageId());
        contentValues.put("car_number", car.getCarNumber());
        // Stores the type's code, which carFromValues turns back through getByTypeCode, so the two
        // must stay in step.
        contentValues.put("car_type", car.getCarNumberType().getCode());
        contentValues.put("series_id", car.getSeriesId());
        contentValues.put("series_name", car.getSeriesName());
        contentValues.put("model_id", car.getModelId());
        contentValues.put("model_name", car.getModelName());
        contentValues.put("brand_name", car.getBrandName());
        contentValues.put("brand_logo", car.getBrandLogo());
        contentValues.put("car_image_url", car.getCarImageUrl());
        contentValues.put("engine_number", car.getEngineNumber());
        contentValues.put("vin", car.getVin());
        contentValues.put("register_date", car.getRegisterDate());
        return contentValues;
    }

    public final void updateCar(@NotNull CarModel car) {
        Intrinsics.checkNotNullParameter(car, "car");
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        // Match by garage id when one is set, otherwise by local row id.
        boolean hasGarageId = !(car.getGarageId() == null || StringsKt.isBlank(car.getGarageId()));
        // A garage id made only of spaces counts as absent and falls back to the local id; when a
        // garage id is used, every row sharing it is overwritten.
        String whereClause;
        String[] whereArgs = new String[1];
        if (hasGarageId) {
            whereClause = "garage_id = ?";
            whereArgs[0] = car.getGarageId();
        } else {
            whereClause = "id = ?";
            whereArgs[0] = String.valueOf(car.getId());
        }
        // A car with no matching row is not inserted here, so a car never saved stays absent.
        writableDatabase.update("carinfo", toContentValues(car), whereClause, whereArgs);
    }
}
