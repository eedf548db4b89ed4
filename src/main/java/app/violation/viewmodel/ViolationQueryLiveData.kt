/*
 * Runs a remote violation query for the view model's car and three string parameters, then
 * publishes the list to a LiveData scope and a state to the owner's view model. The response is
 * fetched on IO, loading is set at start, JsonResultMapper checks responses, and
 * ResultErrorHandler turns exceptions into failed Results, so the listener receives every outcome
 * as a Result.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.core.CustomException
import app.core.Result
import app.result.PayResult
import app.violation.viewmodel.NearbyViolationViewModel.NearbyViolationTransform
import app.violation.flow.ViolationQueryFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class ViolationQueryLiveData(
    private val params: Triple<String, String, String>,
    private val owner: NearbyViolationTransform
) : suspend (LiveDataScope<List<*>?>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<List<*>?>) {
        // 违章查询
        val carHolder = owner.viewModel.carHolder
        val violationQueryFlow1 = flow(
            ViolationQueryFlow(
                carHolder,
                params.first,
                params.second,
                params.third,
                20,
                0
            )
        )
        val violationQueryFlow2 = violationQueryFlow1.flowOn(Dispatchers.IO)

        // 展示 loading
        val violationQueryFlow3 = violationQueryFlow2.onStart {
            owner.viewModel.state.value = PayResult.Loading()
        }

        // 检查结果对象
        val resultMapper = flow(JsonResultMapper(violationQueryFlow3))

        // 处理错误
        val errorHandler = resultMapper.catch(ResultErrorHandler())

        // 监听结果
        val listener = object : FlowCollector<Result<List<*>>> {
            override suspend fun emit(value: Result<List<*>>) {
                val result = value
                val exception = result.exception
                val data = result.value
                // An empty collection maps to Cancelled.CANCELLED, and any other value, including
                // a non-collection, maps to Idle.EMPTY.
                owner.viewModel.state.value = if (exception == null) {
                    // 查询成功
                    if (data is Collection<*> && data.isEmpty()) PayResult.Cancelled.CANCELLED
                    else PayResult.Idle.EMPTY
                } else {
                    // Only a CustomException contributes its message, and other exceptions, such
                    // as those caught by ResultErrorHandler, get an empty string.
                    val msg = (exception as? CustomException)?.message ?: ""
                    PayResult.Error(exception, msg)
                }
                // A Failure held as the value is emitted as null, and any other value is cast to a
                // nullable list.
                scope.emit(if (data is Result.Failure) null else data as List<*>?)
            }
        }
        errorHandler.collect(listener)
    }
}
