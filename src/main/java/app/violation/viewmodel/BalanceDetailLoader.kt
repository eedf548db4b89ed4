/*
 * Requests one page of balance detail using the view model's lastToken cursor and pageSize, and
 * re-emits each Result into a LiveData scope, advancing the cursor on success.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.core.Result
import app.violation.flow.balanceDetailRemoteFlow
import com.dratetia.rentaria.model.wallet.BalanceDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

class BalanceDetailLoader(private val holder: BalanceLoadHolder) {

    suspend fun load(scope: LiveDataScope<Result<BalanceDetail>>) {
        // The request runs on IO, and an upstream exception becomes a failure Result instead of
        // ending the LiveData block.
        holder.viewModel.service.balanceDetailRemoteFlow(
            holder.viewModel.lastToken,
            holder.viewModel.pageSize
        ).flowOn(Dispatchers.IO).catch { emit(Result.failure(Exception("网络请求失败"))) }.collect {
            if (it.isSuccess) {
                holder.viewModel.isFresh = false
                holder.viewModel.lastToken = it.getOrNull()?.pos
            }
            scope.emit(it)
        }
    }
}
