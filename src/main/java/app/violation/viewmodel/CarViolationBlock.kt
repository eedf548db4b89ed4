/*
 * Saves a car through CarSaveFlow on the IO dispatcher and turns each response into a Result. It
 * then publishes a PayResult on the owner's stateLiveData and emits a CarModel to the LiveData
 * scope. A progress message is set before the upstream starts, and thrown errors are turned into
 * Failure results instead of ending the block.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.core.CustomException
import app.core.Result
import com.dratetia.architecture.repo.retrofit.JsonResult
import app.result.PayResult
import app.violation.car2.CarSaveFlow
import com.dratetia.rentaria.model.CarModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class CarViolationBlock(private val car: CarModel, private val owner: ViolationViewModel4) {

    suspend fun run(scope: LiveDataScope<CarModel?>) {
        CarSaveFlow(car)
            .flowOn(Dispatchers.IO)
            .onStart { owner.stateLiveData.value = PayResult.Message() }
            .map { it as JsonResult<*>? }
            .map {
                when {
                    // Success needs a non-null response with code 0 and non-null data, so code 0
                    // with null data still fails, with an empty message when the response has
                    // none.
                    it == null || it.code != 0 || it.data == null -> Result<Any?>(
                        Result.Failure(CustomException(it?.message ?: ""))
                    )
                    else -> Result<Any?>(it.data)
                }
            }
            .catch { emit(Result<Any?>(Result.Failure(it))) }
            .collect {
                // a Failure value carries the error; null is published for it
                val value = it.value
                // An exception gives Error, with a message only for CustomException; otherwise an
                // empty collection gives Cancelled and anything else gives Idle.EMPTY.
                owner.stateLiveData.value = it.exception?.let { e ->
                    PayResult.Error(e, (e as? CustomException)?.message ?: "")
                } ?: if (value is Collection<*> && value.isEmpty()) PayResult.Cancelled.CANCELLED else PayResult.Idle.EMPTY
                scope.emit(if (value is Result.Failure) null else value as CarModel?)
            }
    }
}
