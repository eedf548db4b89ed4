/*
 * Deletes a car and reports a single JsonBaseResult. A signed-in user's car that has a garageId is
 * deleted on the server through ViolationByNumberFlow on the IO dispatcher. The local row is then
 * deleted and EventCarDeleted is posted only if the server answers with code 0. A car without a
 * garageId, or any car of a signed-out user, is removed only from the local database and reported
 * as code 0 without a server call.
 */
package app.violation.car2

import kotlinx.coroutines.Dispatchers
import app.account.LoginChecker
import app.carevent.EventCarDeleted
import app.carinfo.CarInfoDao
import app.holder.source.ViolationByNumberFlow
import com.dratetia.architecture.repo.retrofit.JsonBaseResult
import com.dratetia.rentaria.App
import com.dratetia.rentaria.model.CarModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.greenrobot.eventbus.EventBus

/**
 * 车辆管理——删除
 */
internal class GarageInfoFetcher(val carModel: CarModel) {
    suspend fun fetch(collector: FlowCollector<JsonBaseResult?>) {
        /**
         * 登录，发送删除请求
         */
        if (LoginChecker.isLoggedIn(App.getAppContext())) {
            // Copying to a local val lets the null check below smart-cast it to a non-null String.
            val garageId = carModel.garageId
            // A blank or null garageId means the server never assigned one, so only the local copy
            // can be removed.
            if (!garageId.isNullOrBlank()) {
                val queryDelViolations = flow<JsonBaseResult?> {
                    // ViolationByNumberFlow is invoked as a function, with the flow builder's
                    // collector as its argument, and its emissions become this flow's values.
                    ViolationByNumberFlow(CarSyncManager.carApi, garageId)(this)
                }.flowOn(Dispatchers.IO)
                val garageInfoRequest = GarageInfoRequest(queryDelViolations)
                garageInfoRequest.collect(GarageInfoCollector(collector))
            } else {
                /**
                 * 从本地数据库删除车辆
                 */
                CarInfoDao.instance.deleteCar(carModel)
                EventBus.getDefault().post(EventCarDeleted(carModel))
                collector.emit(JsonBaseResult(code = 0))
            }
        } else {
            /**
             * 从本地数据库删除车辆
             */
            CarInfoDao.instance.deleteCar(carModel)
            EventBus.getDefault().post(EventCarDeleted(carModel))
            collector.emit(JsonBaseResult(code = 0))
        }
    }

    /**
     * Pure pass-through: each value, including null, reaches the caller unchanged.
     */
    private inner class GarageInfoCollector(val collector: FlowCollector<JsonBaseResult?>) : FlowCollector<JsonBaseResult?> {
        override suspend fun emit(value: JsonBaseResult?) {
            collector.emit(value)
        }
    }

    private inner class GarageInfoRequest(private val source: Flow<JsonBaseResult?>) : Flow<JsonBaseResult?> {
        override suspend fun collect(collector: FlowCollector<JsonBaseResult?>) {
            source.collect {
                // Null or non-zero results leave the database untouched and post no event.
                if (it?.code == 0) {
                    /**
                     * 从本地数据库删除车辆
                     */
                    CarInfoDao.instance.deleteCar(carModel)
                    EventBus.getDefault().post(EventCarDeleted(carModel))
                }
                // The result is forwarded whether or not the deletion succeeded.
                collector.emit(it)
            }
        }
    }
}
