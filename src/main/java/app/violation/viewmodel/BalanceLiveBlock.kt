/*
 * Fetches refund applies on the IO dispatcher and passes each result to LiveData unchanged.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.core.Result
import app.violation.flow.getRefundAppliesCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

internal val BalanceLiveBlock: suspend LiveDataScope<Result<Any?>>.(BalanceViewModel) -> Unit =
{ viewModel ->
    viewModel.service
        .getRefundAppliesCall()
        .flowOn(Dispatchers.IO)
        // 出错时统一发出失败结果
        .catch {
            // Any upstream error becomes a single failure result, which collect then passes on
            // like any other result.
            emit(Result.failure(Exception("网络请求失败")))
        }
// 处理数据
        .collect { result ->
            emit(result) // 触发事件
        }
}
