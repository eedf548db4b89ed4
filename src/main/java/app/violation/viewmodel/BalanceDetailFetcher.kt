/*
 * Loads one page of balance details for BalanceViewModel and passes each Result to a LiveData
 * scope. A successful result also moves the view model's paging cursor forward. The upstream flow
 * runs on the IO dispatcher, and any exception there is turned into one failure result.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.core.Result
import app.violation.flow.balanceDetailPageFlow
import app.violation.flow.ServiceContainer
import com.dratetia.rentaria.model.wallet.BalanceDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

class BalanceDetailFetcher(private val owner: BalanceViewModel.LoadScope) {

    suspend fun fetch(scope: LiveDataScope<Result<BalanceDetail>>) {
        val pageFlow = owner.viewModel.service.balanceDetailPageFlow(owner.viewModel.lastToken, owner.viewModel.pageSize)
                .flowOn(Dispatchers.IO)
                .catch {
                    emit(Result.failure(Exception("网络请求失败")))
                }
        pageFlow
                .collect {
                    if (it.isSuccess()) {
                        // On success, isFresh is cleared and lastToken takes the page's pos, so
                        // the next fetch continues from there. A null value sets lastToken to
                        // null.
                        owner.viewModel.isFresh = false
                        owner.viewModel.lastToken = ((if (it.value is Result.Failure) null else it.value) as BalanceDetail?)?.pos
                    }
                    // Failure results are emitted too, but they leave lastToken unchanged.
                    scope.emit(it)
                }
    }
}
