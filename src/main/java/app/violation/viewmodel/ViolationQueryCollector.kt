/*
 * Runs one violation query for a car and publishes the outcome two ways: a PayResult in
 * owner.state and the model emitted into a LiveData scope. VehicleInfoFlow runs on IO. For each
 * response, the query time is saved first, non-null data is then cached for the car, and only
 * after that is the response forwarded. Upstream failures are wrapped as a Result instead of
 * ending the flow. The collector turns each Result into a state and emits the model, or null on
 * failure.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.core.CustomException
import app.core.Result
import app.result.PayResult
import app.violation.flow.SaveQueryTimeFlow
import app.violation.flow.SaveViolationsCacheFlow
import app.violation.flow.VehicleInfoFlow
import com.dratetia.rentaria.model.CarModel
import com.dratetia.rentaria.model.ViolationsQueryResultModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import com.dratetia.architecture.repo.retrofit.JsonResult
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transform

internal class ViolationQueryCollector(private val car: CarModel, private val owner: ViolationViewModel3) {
    /**
     * Defined on the LiveDataScope so that emit publishes to whichever liveData builder calls it;
     * it suspends until the query flow completes.
     */
    suspend fun LiveDataScope<ViolationsQueryResultModel?>.collectInto() {
        VehicleInfoFlow(repository = owner.orderHolder, car = car).flowOn(Dispatchers.IO)
            .onStart {
                // Marks a pending query before any response arrives.
                owner.state.value = PayResult.Message()
                // the start time is read but not kept
                System.currentTimeMillis()
            }.transform { ret ->
                val model: ViolationsQueryResultModel? = (ret as JsonResult<ViolationsQueryResultModel?>?)?.data
                // collect() suspends until the save finishes, so the time is stored before the
                // cache write and the emit below.
                flow<Unit> { SaveQueryTimeFlow(System.currentTimeMillis()).invoke(this) }.flowOn(Dispatchers.IO).collect()
                if (model != null) flow<Unit> { SaveViolationsCacheFlow(car, model).invoke(this) }.flowOn(Dispatchers.IO).collect()
                emit(Result<Any?>(model))
            }.catch {
                // Turns any upstream exception into a value, so the collector still runs and sets
                // a state instead of the flow failing.
                emit(Result<Any?>(Result.Failure(it)))
            }.collect { result ->
                val item = result.exception
                val value = result.value
                // With no exception, an empty collection gives CANCELLED and anything else gives
                // EMPTY. With an exception, Error carries its message when it is a
                // CustomException, otherwise an empty string.
                owner.state.value = if (item == null) {
                    if (value is Collection<*> && value.isEmpty())
                        PayResult.Cancelled.CANCELLED else PayResult.Idle.EMPTY
                } else {
                    val codeInterface = item as? CustomException
                    PayResult.Error(item, codeInterface?.message ?: "")
                }
                // A wrapped failure is published as null, so observers get no model rather than a
                // failure object.
                emit(if (value is Result.Failure) null else value as ViolationsQueryResultModel?)
            }
    }
}
