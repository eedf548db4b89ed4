/*
 * On an upstream failure, emits null into the LiveData scope and ignores both the collector and
 * the cause.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * 异常处理 Flow
 *
 * 出错时向 LiveData 发射 null
 */
class EmptyListErrorHandler(
    private val scope: LiveDataScope<List<*>?>
) {
    suspend operator fun invoke(collector: FlowCollector<List<*>>, cause: Throwable) {
        scope.emit(null)
    }
}
