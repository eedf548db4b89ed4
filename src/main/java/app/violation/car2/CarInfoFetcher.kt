/*
 * Adds a car and reports the outcome as a single JsonResult<CarModel> stream. A signed-in user's
 * car goes to the server through queryViolations. A reply of code 0 with a garageId stores the car
 * locally. A reply of code 1001 with a garageId triggers a second call, queryViolationDetail, and
 * on success updates the stored car. Each result passes through RequestCollector and then
 * CarInfoCollector, so the database write happens before the EventCarAdded post and before the
 * caller's collector receives the value. A signed-out user's car is only stored locally and
 * reported as code 0.
 */
package app.violation.car2

import app.account.LoginChecker
import app.carevent.EventCarAdded
import app.carinfo.CarInfoDao
import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.rentaria.App
import com.dratetia.rentaria.model.CarModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import org.greenrobot.eventbus.EventBus

internal class CarInfoFetcher(val carModel: CarModel) {
    /**
     * Suspends until the upstream flow finishes, and emits into the caller's collector on the
     * coroutine that calls it.
     */
    suspend fun fetch(collector: FlowCollector<JsonResult<CarModel>>) {
        /**
         * 登录，请求车辆信息
         */
        if (LoginChecker.isLoggedIn(App.getAppContext())) {
            // The raw server flow is wrapped twice: RequestCollector turns each String? reply into
            // a CarModel result, then CarInfoCollector posts the event and forwards the value.
            CarInfoRequest(
                CarSyncManager.carApi.queryViolations(
                    carLisence = carModel.carNumber,
                    carLisenceType = carModel.carNumberType.code,
                    vehicleModelId = carModel.seriesId,
                    familyAutoId = carModel.modelId,
                    familyAutoName = carModel.modelName,
                    engineNumber = carModel.engineNumber,
                    vin = carModel.vin
                )
            ).collect(CarInfoCollector(collector))
        } else {
            /**
             * 未登录，只保留车辆信息
             */
            CarInfoDao.instance.insertCar(carModel)
            EventBus.getDefault().post(EventCarAdded(carModel))
            // The emitted local model keeps its garageId as it was, because no server call is
            // made.
            collector.emit(JsonResult(data = carModel, code = 0, message = ""))
        }
    }

    /**
     * 车辆添加结果，有车辆数据时发送车辆添加事件
     */
    private inner class CarInfoCollector(val collector: FlowCollector<JsonResult<CarModel>>) : FlowCollector<JsonResult<CarModel>> {
        override suspend fun emit(value: JsonResult<CarModel>) {
            // Failure results are built with data = null, so only the success branches post
            // EventCarAdded.
            value.data?.let {
                EventBus.getDefault().post(EventCarAdded(it))
            }
            // Every value is forwarded, including failures, so the caller always sees the server
            // code.
            collector.emit(value)
        }

    }

    /**
     * 车辆信息查询
     * 成功，添加车辆garageId,存储车辆信息至本地数据库，继续发送车辆信息；
     * 失败，继续发送错误结果
     */
    private inner class CarInfoRequest(private val source: Flow<JsonResult<String?>?>) : Flow<JsonResult<CarModel>> {
        /**
         * Each upstream reply is mapped one by one; nothing is buffered or filtered out.
         */
        override suspend fun collect(collector: FlowCollector<JsonResult<CarModel>>) {
            source.collect(RequestCollector(collector))
        }
    }

    private inner class RequestCollector(private val collector: FlowCollector<JsonResult<CarModel>>) : FlowCollector<JsonResult<String?>?> {
        override suspend fun emit(result: JsonResult<String?>?) {
            // For example, code 0 with data "g1" stores a copy whose garageId is "g1". Code 0 with
            // a blank or null data falls through to the generic failure branch.
            if (result != null && result.code == 0 && !result.data.isNullOrBlank()) {
                /**
                 * 添加garageId
                 */
                val carModel = carModel.copy(garageId = result.data)
                /**
                 * 添加车辆至数据库
                 */
                CarInfoDao.instance.insertCar(carModel)
                /**
                 * 信息查询成功
                 */
                collector.emit(JsonResult(data = carModel, code = result.code, message = result.message))
            } else if (result != null && result.code == 1001 && !result.data.isNullOrBlank()) {
                /**
                 * 1001 已经添加过，则返回一个garageId，携带该garageId再次提交车辆信息
                 *
                 * 开启流，请求车辆信息，并返回给collector接收处理
                 */
                val violationsResult = CarSyncManager.carApi.queryViolationDetail(
                    garageId = result.data ?: "",
                    carLisence = carModel.carNumber,
                    carLisenceType = carModel.carNumberType.code,
                    vehicleModelId = carModel.seriesId,
                    familyAutoId = carModel.modelId,
                    familyAutoName = carModel.modelName,
                    engineNumber = carModel.engineNumber,
                    vin = carModel.vin
                ).catch { }.firstOrNull()
                // The catch on the detail flow swallows errors, so an exception there makes
                // firstOrNull return null, and the result is reported as code -1.
                if (violationsResult?.code == 0) {
                    /**
                     * 添加garageId
                     */
                    val carModel = carModel.copy(garageId = result.data)
                    /**
                     * 更新数据库中的车辆
                     */
                    CarInfoDao.instance.updateCar(carModel)
                    /**
                     * 信息查询成功
                     */
                    collector.emit(JsonResult(data = carModel, code = violationsResult.code, message = violationsResult.message))
                } else {
                    // The code is -1 with an empty message when the detail call produced no value
                    // at all.
                    collector.emit(JsonResult(data = null, code = violationsResult?.code ?: -1, message = violationsResult?.message ?: ""))
                }
            } else {
                // Any other reply, including null, non-zero codes other than the handled 1001
                // case, or a blank garageId, becomes a data-less result. The code falls back to -1
                // when the reply is null.
                collector.emit(JsonResult(data = null, code = result?.code ?: -1, message = result?.message ?: ""))
            }
        }
    }
}
