/*
 * Maps each server reply into a JsonResult. Only a reply with code 0 stores saveFlow's car in
 * CarInfoDao, and that happens before the car is emitted with code 0.
 */
package app.violation.car2

import com.dratetia.architecture.repo.retrofit.JsonBaseResult
import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.rentaria.model.CarModel
import app.carinfo.CarInfoDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

class CarRemoteFlow(private val apiFlow: Flow<JsonBaseResult?>,
                    private val saveFlow: CarSaveFlow) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        apiFlow.collect {
            if (it?.code == 0) {
                CarInfoDao.instance.updateCar(saveFlow.car)
                collector.emit(JsonResult(saveFlow.car, 0, ""))
            } else {
                // A null reply becomes code -1 with an empty message, so it still reaches
                // collectors as a failure with no data.
                collector.emit(JsonResult<CarModel>(null, it?.code ?: -1, it?.message ?: ""))
            }
        }
    }

}
