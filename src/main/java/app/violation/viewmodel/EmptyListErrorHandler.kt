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
) : suspend FlowCollector<List<*>>.(Throwable) -> Unit {
    /**
     * Emits to the LiveData scope, not the collector, so the downstream listener never sees the
     * failure.
     */
    override suspend fun invoke(collector: FlowCollector<List<*>>, cause: Throwable) {
        scope.emit(null)
    }
}
