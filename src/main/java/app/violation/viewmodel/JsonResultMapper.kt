/*
 * Turns raw JSON responses into Result values: JsonResultMapper handles a flow of list responses,
 * and CouponResultMapper handles a flow of coupon responses. Each upstream item yields exactly one
 * Result downstream, either a success or a Failure carrying a CustomException built from the
 * response message.
 */
package app.violation.viewmodel

import app.core.CustomException
import app.core.Result
import com.dratetia.architecture.repo.retrofit.JsonListResult
import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.rentaria.model.coupon.CouponDetailShellModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * 请求结果 Flow
 *
 * 发射: [Result]
 */
class JsonResultMapper(
    private val source: Flow<JsonListResult<*>?>
) : suspend (FlowCollector<Result<List<*>>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Result<List<*>>>): Unit = source.collect(object : FlowCollector<JsonListResult<*>?> {
        override suspend fun emit(value: JsonListResult<*>?) {
            // A null response or null data yields an empty list rather than null.
            val data: List<*> = value?.data ?: emptyList<Any?>()
            // Only code 0 counts as success, and a null response fails because null == 0 is false.
            val res: Result<List<*>> = if (value?.code == 0) Result(data) else {
                // 访问不成功
                val exception = CustomException(value?.message ?: "")
                Result(Result.Failure(exception))
            }
            collector.emit(res)
        }

    })
}

/**
 * JsonResult 响应映射逻辑。
 *
 * 持有上游 [source] 流，调用 [toResult] 得到映射后的流：
 *   * 正常路径 → 取 detail → `Result.valueOf(detail)`；
 *   * 异常路径（result == null / code != 1 / detail == null）→ 构造 [CustomException] 包进 [Result.Failure]。
 */
internal class CouponResultMapper(private val source: Flow<JsonResult<CouponDetailShellModel?>?>) {
    /**
     * 收集上游，把每条 JsonResult 映射为 Result 后下发。
     */
    fun toResult(): Flow<Result<Any>> = flow {
        source.collect { result ->
            val payload = result?.data?.detail
            // Success here needs code 1, unlike the list mapper's 0, plus a non-null detail, so
            // code 1 with a null detail still fails.
            if (result != null && result.code == 1 && payload != null) {
                emit(Result(payload))
            } else {
                val msg = result?.message ?: ""
                emit(Result<Any>(Result.Failure(CustomException(msg))))
            }
        }
    }
}
