package app.violation.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * 列表流错误处理——对应 `.catch { emit(null) }`。
 *
 * 在 `.catch { ... }` 调用点新建 [ListErrorHandler] 实例并传入 collector：
 *   list 出错时不抛异常，而是下发 null 列表。
 */
internal class ListErrorHandler {
    /** 下发 null。 */
    suspend fun handle(collector: FlowCollector<List<Any>?>) {
        // Null is emitted instead of rethrowing, so the collector still sets a state.
        collector.emit(null)
    }
}
