package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.core.Result
import com.dratetia.architecture.repo.retrofit.JsonBaseResult
import app.violation.flow.RequestResultFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

/** Runs a single network request on the IO dispatcher and emits its result into a LiveData scope. */
class FetchSource(
    private val owner: BalanceViewModel,
    private val request: CashToWechat,
) {
    /**
     * Suspends until the request flow completes.
     */
    suspend fun run(scope: LiveDataScope<Result<JsonBaseResult>>) {
        val service = owner.service
        // flowOn moves only the request upstream onto IO; catch sits after it, so upstream
        // failures become one error result that collect still forwards to the scope.
        RequestResultFlow(service,
            request.money,
            request.captcha,
            request.retIdx,
            request.openid,
        )()
            .flowOn(Dispatchers.IO)
            .catch {
                // Any failure is reported to observers as a generic network error
                emit(Result.failure(Exception("网络请求失败")))
            }
            .collect { scope.emit(it) }
    }
}
