/*
 * Loads the local violation list for a city, feeds it into a LiveData scope and updates the
 * owner's query state along the way. Reading runs on IO, the loading state is set when collection
 * starts, results are turned into lists, and errors become a null emission.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.result.PayResult
import app.violation.flow.ReadLocalViolationsFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class ViolationListLiveData(
    private val cityId: Int,
    private val owner: ViolationQueryViewModel
) {
    suspend operator fun invoke(scope: LiveDataScope<List<*>?>) {
        // 查询违章
        val readLocalViolationsFlow1 = ReadLocalViolationsFlow(cityId)()
        val readLocalViolationsFlow2 = readLocalViolationsFlow1.flowOn(Dispatchers.IO)

        // 展示 loading
        val readLocalViolationsFlow3 = readLocalViolationsFlow2.onStart {
            // This runs on the collector's context rather than IO, because onStart is placed after
            // flowOn.
            owner.queryState.value = PayResult.Loading()
        }

        // 取出数据
        val resultMapper = flow<List<*>> { ViolationModelMapper(readLocalViolationsFlow3)(this) }

        // 处理错误
        val errorHandler = resultMapper.catch { EmptyListErrorHandler(scope)(this, it) }

        // 监听结果
        val listener = object : FlowCollector<List<*>> {
            override suspend fun emit(value: List<*>) {
                // An empty list sets Cancelled.CANCELLED and a non-empty one sets Idle.EMPTY, and
                // the list itself is emitted afterwards.
                owner.queryState.value = if (value.isEmpty()) PayResult.Cancelled.CANCELLED
                else PayResult.Idle.EMPTY
                scope.emit(value)
            }
        }
        errorHandler.collect(listener)
    }
}
