/*
 * Loads garage info for one car and turns the responses into a pay state on the view model plus a
 * value emitted to LiveData. The fetch flow sets Loading on start, then CarViolationMapBlock turns
 * each response into a Result. Thrown errors become Result(Result.Failure(e)) through
 * CarViolationErrorBlock, so they also reach the collect step.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.core.CustomException
import app.core.Result
import app.result.PayResult
import app.violation.car2.GarageInfoFetcher
import com.dratetia.architecture.repo.retrofit.JsonBaseResult
import kotlinx.coroutines.flow.flow
import com.dratetia.rentaria.model.CarModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart

class CarViolationBlock2(private val car: CarModel, private val carScope: ViolationViewModel4) {

    /**
     * 同步车辆信息：空列表、成功与失败分别更新状态，失败时发送 null
     */
    suspend fun LiveDataScope<Any?>.run() {
        CarViolationMapBlock(flow<JsonBaseResult?> { GarageInfoFetcher(car).fetch(this) }
            .onStart { carScope.stateLiveData.value = PayResult.Loading() })
            .asFlow()
            .catch { CarViolationErrorBlock().apply { onError(it) }}
            .collect {
                val exception = it.exception
                // A mapped success holds Unit, which is not a Collection, so with no exception it
                // ends as Idle.EMPTY. Only an empty Collection value gives Cancelled.
                carScope.stateLiveData.value = if (exception == null) {
                    val value = it.value
                    if (value is Collection<*> && value.isEmpty()) PayResult.Cancelled.CANCELLED else  PayResult.Idle.EMPTY
                }else PayResult.Error(exception, (exception as? CustomException)?.message ?: "")
                emit(it.value.takeIf { x -> x !is Result.Failure })
            }
    }

}
