/*
 * Loads the stored violations JSON for a record id from the car-info DAO and parses it with the
 * shared Gson into a query result model, emitting it once.
 */
package app.violation.flow

import ad.banner2.AdUtils
import app.carinfo.CarInfoDao
import com.dratetia.rentaria.model.ViolationsQueryResultModel
import kotlinx.coroutines.flow.flow

class ReadLocalViolationsFlow(private val recordId: Int) {

    operator fun invoke() = flow {
        val json = CarInfoDao.instance.getViolations(recordId)
        val result =
            AdUtils.getGson().fromJson(json, ViolationsQueryResultModel::class.java)
        emit(result)
    }
}
