package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.core.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

/** Runs a single network request on the IO dispatcher and emits its result into a LiveData scope. */
class FetchSource(
    private val owner: WalletViewModel,
    private val request: CashToWechat,
) {
    /**
     * Suspends until the request flow completes.
     */
    suspend fun run(scope: LiveDataScope<Result<Any?>>) {
        val service = owner.service
        // flowOn moves only the request upstream onto IO; catch sits after it, so upstream
        // failures become one error result that collect still forwards to the scope.
        service.cashToWechat(
            request.money,
            request.captcha,
            request.retIdx,
            request.openid,
        )
            .flowOn(Dispatchers.IO)
            .catch {
                // Any failure is reported to observers as a generic network error
                emit(Result.error(Exception("网络请求失败")))
            }
            .collect { scope.emit(it) }
    }
}
