/*
 * Fetches the user's cash on the IO dispatcher and emits only the cash value, which is null on
 * error or for a null model, then starts the new-people loader once if the view model allows it.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.viewModelScope
import app.violation.flow.FetchUserCashFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

internal val UserCashLiveBlock: suspend LiveDataScope<String?>.(ViolationViewModel5) -> Unit =
        { viewModel ->
    FetchUserCashFlow(viewModel.repository)()
            .flowOn(Dispatchers.IO)
            // 出错时发出空结果
            .catch {
                emit(null)
            }
// 处理数据
            .collect { model ->
                val cash = model?.cash
                emit(cash) // 触发事件
                // 首次拿到结果后只启动一次
                if (!viewModel.needsRefresh) {
                    viewModel.needsRefresh = true

                    if (!viewModel.isDisabled) {
                        // The launch is in viewModelScope, so the loader's lifetime follows the
                        // view model, not this LiveData block.
                        viewModel.viewModelScope.launch {
                            NewPeopleLoader(viewModel).load()
                        }
                    }
                }
            }
}
