/*
 * Stores the query result as JSON in the car's cached violations, then emits Unit once the update
 * returns.
 */
package app.violation.flow

import ad.banner2.AdUtils
import app.carinfo.CarInfoDao
import com.dratetia.rentaria.model.CarModel
import com.dratetia.rentaria.model.ViolationsQueryResultModel
import kotlinx.coroutines.flow.FlowCollector

class SaveViolationsCacheFlow(private val car: CarModel, private val queryResult: ViolationsQueryResultModel) {

    suspend fun invoke(collector: FlowCollector<Unit>) {
        // A car without an id is passed as -1.
        CarInfoDao.instance.updateViolations(car.id ?: -1, AdUtils.getGson().toJson(queryResult))

        collector.emit(Unit)
    }
}
