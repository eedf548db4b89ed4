package app.violation.flow

import app.core.Result
import kotlinx.coroutines.flow.flow

// Emits a failure carrying the server message when the page has no list.
fun ServiceContainer.balanceDetailPageFlow(
    key: String?,
    pageSize: String
) = flow {
    val service = mainService
    val result = service.fetchWalletBalanceDetails(key, pageSize)
    val bean = result?.data
    // An empty list still succeeds; only a null list or bean fails.
    if (bean != null && bean.list != null) {
        emit(Result.success(bean))
    } else {
        // With no result at all, the exception message is null.
        emit(Result.failure(Exception(result?.message)))
    }
}
