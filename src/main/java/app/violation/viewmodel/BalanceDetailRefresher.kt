/*
 * Runs the same paged balance-detail request as BalanceDetailLoader, reached through a
 * BalanceRefreshHolder. The request is sent with whatever lastToken the view model currently
 * holds, and each Result goes to the LiveData scope.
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

class BalanceDetailRefresher(private val holder: BalanceRefreshHolder) {

    suspend fun load(scope: LiveDataScope<Result<BalanceDetail>>) {
        holder.viewModel.service.balanceDetailRemoteFlow(
            holder.viewModel.lastToken,
            holder.viewModel.pageSize
        ).flowOn(Dispatchers.IO).catch { emit(Result.failure(Exception("网络请求失败"))) }.collect {
            if (it.isSuccess) {
                holder.viewModel.isFresh = false
                // Stores the page's pos as the cursor for the next request, and a null pos leaves
                // it null.
                holder.viewModel.lastToken = it.getOrNull()?.pos
            }
            scope.emit(it)
        }
    }
}
