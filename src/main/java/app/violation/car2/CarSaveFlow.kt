/*
 * Saves one car and emits JsonResult outcomes. When logged in, the car goes to the server first
 * and is stored and announced only on code 0, through CarRemoteFlow and CarSaveCollector. When
 * logged out, it is stored, announced and reported as success at once.
 */
package app.violation.car2

import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.rentaria.App
import com.dratetia.rentaria.model.CarModel
import app.carevent.EventCarEdited
import app.carinfo.CarInfoDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus
import app.account.LoginChecker

class CarSaveFlow(val car: CarModel) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        if (LoginChecker.isLoggedIn(App.getAppContext())) {
            val garageId = car.garageId
            if (garageId.isNullOrBlank()) {
                // 保存失败
                collector.emit(JsonResult<CarModel>())
                // Returning here means neither the server nor the local DAO is touched when there
                // is no garage id.
                return
            }

            // 登录状态下更新，需要先同步到服务端，需要服务端返回成功才能保存成功
            val apiFlow = CarSyncManager.carApi
                    .queryViolationDetail(garageId, car.carNumber, car.carNumberType.code, car.seriesId, car.modelId,
                            car.modelName, car.engineNumber, car.vin)

            // 服务端更新成功后才更新本地
            CarRemoteFlow(apiFlow, this).collect(CarSaveCollector(collector))
        } else {
            // 未登录状态下更新本地
            CarInfoDao.instance.updateCar(car)
            EventBus.getDefault().post(EventCarEdited(car))
            collector.emit(JsonResult(car, 0, ""))
        }
    }

}
