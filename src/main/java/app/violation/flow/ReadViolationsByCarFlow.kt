/*
 * Does the same DAO lookup and Gson parsing as the record-id variant, but takes the key from a car
 * model.
 */
package app.violation.flow

import ad.banner2.AdUtils
import app.carinfo.CarInfoDao
import com.dratetia.rentaria.model.CarModel
import com.dratetia.rentaria.model.ViolationsQueryResultModel
import kotlinx.coroutines.flow.flow

class ReadViolationsByCarFlow(private val car: CarModel) {

    operator fun invoke() = flow {
        // A car with a null id falls back to -1 as the lookup key.
        val violations = CarInfoDao.instance.getViolations(car.id ?: -1)
        val result =
                AdUtils.getGson().fromJson(violations, ViolationsQueryResultModel::class.java)
        emit(result)
    }
}
