package app.violation.viewmodel

import app.core.CustomException
import app.core.Result
import com.dratetia.architecture.repo.retrofit.JsonListResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 请求结果 Flow
 *
 * 发射: [Result]
 */
class JsonResultMapper(
    private val source: Flow<JsonListResult<*>?>
) : suspend (FlowCollector<Result<List<*>>>) -> Unit {

    /**
     * Each reply becomes exactly one Result, and only code 0 counts as success.
     */
    override suspend fun invoke(collector: FlowCollector<Result<List<*>>>): Unit = source.collect(object : FlowCollector<JsonListResult<*>?> {
        override suspend fun emit(value: JsonListResult<*>?) {
            // A null reply or null data gives an empty list.
            val data: List<*> = value?.data ?: emptyList<Any?>()
            // A null reply has no code, so it fails with an empty message.
            val res: Result<List<*>> = if (value?.code == 0) Result(data) else {
                // 访问不成功
                val exception = CustomException(value?.message ?: "")
                Result(Result.Failure(exception))
            }
            collector.emit(res)
        }

    })
}
