/*
 * Loads one page of balance detail into LiveData, starting from the view model's lastToken with
 * its pageSize, and after each success it moves the token forward so the next run continues from
 * there.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.core.Result
import app.violation.flow.balanceDetailPageFlow
import com.dratetia.rentaria.model.wallet.BalanceDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

internal val BalanceDetailBlock: suspend LiveDataScope<Result<BalanceDetail>>.(BalanceViewModel) -> Unit =
{ viewModel ->
    viewModel.service
        .balanceDetailPageFlow(viewModel.lastToken, viewModel.pageSize)
        .flowOn(Dispatchers.IO)
        // 出错时统一发出失败结果
        .catch {
            // This failure passes on to collect, so it still reaches LiveData but leaves lastToken
            // and isFresh as they were.
            emit(Result.failure(Exception("网络请求失败")))
        }
// 处理数据
        .collect { result ->
            if (result.isSuccess()) {
                viewModel.isFresh = false
                viewModel.lastToken = result.getOrNull()?.pos
            }
            emit(result) // 触发事件
        }
}
