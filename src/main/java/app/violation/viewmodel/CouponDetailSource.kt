/*
 * Loads one coupon's detail and feeds both the parent view model's stateLiveData and the caller's
 * LiveData scope. The fetch flow runs on the IO dispatcher, and a Message state is posted when
 * collection starts. Any upstream exception becomes a wrapped Result.Failure, so it reaches the
 * collector instead of ending the scope. For each item, the state is set before the value is
 * emitted.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.core.CustomException
import app.core.Result
import app.result.PayResult
import app.violation.flow.FetchDetailByKeyFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

/**
 * 详情流 source：请求详情 → 响应映射 → 状态决策 → emit。
 *
 * 组合 [JsonResultMapper] + [DetailErrorHandler] + 状态决策：
 *   * JsonResultMapper → 把 JsonResult 映射为 Result
 *   * DetailErrorHandler → 把上游异常包装为失败的 Result
 *   * 状态决策 → 失败给出 Error，空集合给出 Cancelled，否则 Idle
 *
 * 通过 [parent] 回指外层 ViewModel，拿到 `repository` + `stateLiveData`。
 */
internal class CouponDetailSource(
    private val couponId: String,
    private val parent: CouponIdTransform,
) {
    suspend fun emitTo(liveDataScope: LiveDataScope<Any?>) {
        val vm = parent.viewModel
        flow { FetchDetailByKeyFlow(vm.repository, couponId).invoke(this) }
            .flowOn(Dispatchers.IO)
            .onStart {
                vm.stateLiveData.value = PayResult.Message()
            }
            .let(::CouponResultMapper)
            .toResult()
            .catch {
                DetailErrorHandler(it).handle(this)
            }.collect {
                val e = it.exception
                vm.stateLiveData.value =
                    if (e == null) {
                        // With no exception, only an empty collection gives Cancelled; a
                        // non-collection or null value still gives Idle.EMPTY.
                        if ((it.value as? Collection<*>)?.isEmpty() == true) {
                            PayResult.Cancelled.CANCELLED
                        } else PayResult.Idle.EMPTY
                    } else {
                        // 只有 CustomException 的信息会展示出来
                        PayResult.Error(e, (e as? CustomException)?.message ?: "")
                    }
                // An error item from DetailErrorHandler carries a Result.Failure as its value, so
                // the detail LiveData receives null rather than the failure.
                liveDataScope.emit(
                    if (it.value is Result.Failure) null
                    else it.value
                )
            }
    }
}
