/*
 * Fetches one car series' models on the IO dispatcher, maps the response to a success or failure
 * wrapper, sets the owning view model's state from it and emits the result, or null on failure,
 * into the LiveData scope.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.core.CustomException
import app.core.Result
import app.result.PayResult
import app.violation.flow.ViolationHolder
import com.dratetia.rentaria.model.CarModelListResultModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class SeriesModelsCollector(
    private val seriesId: String,
    private val transformer: CarModelListViewModel.CarModelListTransform,
) {
    private val seriesRepo: ViolationHolder = transformer.owner.seriesRepo

    suspend fun collect(scope: LiveDataScope<CarModelListResultModel?>) {
        flow { emit(seriesRepo.violationService.fetchCarStyles(seriesId)) }
            .flowOn(Dispatchers.IO)
            .onStart {
                transformer.owner.state.value = PayResult.Message()
            }
            .map { result ->
                val data = result?.data
                // Success needs a non-null response with code 1 and non-null data; code 0 with
                // message "x" becomes a CustomException("x"), and a null response becomes one with
                // an empty message.
                if (result != null && result.code == 1 && data != null) {
                    Result<CarModelListResultModel>(data)
                } else {
                    Result<CarModelListResultModel>(Result.Failure(CustomException(result?.message ?: "")))
                }
            }
            .catch { emit(Result<CarModelListResultModel>(Result.Failure(it))) }
            .collect { result ->
                val exception = result.exception
                if (exception == null) {
                    val list = result.value as CarModelListResultModel
                    // A success with a null or empty modelList sets Cancelled.CANCELLED rather
                    // than Idle.EMPTY, but the result is still emitted.
                    if (list.list?.modelList.isNullOrEmpty()) {
                        transformer.owner.state.value = PayResult.Cancelled.CANCELLED
                    } else {
                        transformer.owner.state.value = PayResult.Idle.EMPTY
                    }
                } else {
                    // Only a CustomException passes its message on; other exceptions report an
                    // empty message.
                    val message = when (exception) {
                        is CustomException -> exception.message ?: ""
                        else -> ""
                    }
                    transformer.owner.state.value = PayResult.Error(exception, message)
                }
                scope.emit(if (result.value is Result.Failure) null else result.value as CarModelListResultModel?)
            }
    }
}
