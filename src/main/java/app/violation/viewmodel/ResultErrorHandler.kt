/*
 * Used as a catch handler, it emits any upstream exception downstream as one failed Result instead
 * of rethrowing it.
 */
package app.violation.viewmodel

import app.core.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * 异常处理 Flow
 *
 * 发射: 失败的 [Result]
 */
class ResultErrorHandler : suspend (FlowCollector<Result<List<*>>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<List<*>>>, cause: Throwable): Unit =
        collector.emit(Result(Result.Failure(cause)))
}
