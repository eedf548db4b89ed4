package app.violation.viewmodel

import app.core.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * 详情流错误处理——对应 `.catch { emit(...) }`。
 *
 * 在 `.catch { ... }` 调用点新建 [DetailErrorHandler] 实例：
 *   * 通过 [ResultFactory.createFailure] 把原错误转成 [Result.Failure]；
 *   * 在 flow 当前 collector 上 emit 包装后的 Result。
 */
internal class DetailErrorHandler(private val cause: Throwable) {
    /** 把原错误转成失败的 Result 后通过 collector 下发。 */
    suspend fun handle(collector: FlowCollector<Result<Any>>) {
        // Emitting here ends the flow with one failure item rather than an exception.
        collector.emit(Result<Any>(Result.Failure(cause)))
    }
}
