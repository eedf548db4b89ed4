/*
 * Emits, once per collection, the cached car whose id matches the argument, or null when no row
 * matches.
 */
package app.violation.car2

import android.content.ContentValues
import android.database.DatabaseUtils
import app.carinfo.CarInfoDao
import com.dratetia.rentaria.model.CarModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun carByIdFlow(carId: Int): Flow<CarModel?> = flow {
    val db = CarInfoDao.dbHelper.readableDatabase
    // The query runs on the collector's dispatcher because no flowOn is applied, and use closes
    // the cursor even if conversion throws.
    val car = db.query("carinfo", null, "id = ?", arrayOf(carId.toString()), null, null, null).use {
        if (it.moveToFirst()) {
            val contentValues = ContentValues()
            DatabaseUtils.cursorRowToContentValues(it, contentValues)
            CarInfoDao.instance.carFromValues(contentValues)
        } else null
    }
    emit(car)
}
