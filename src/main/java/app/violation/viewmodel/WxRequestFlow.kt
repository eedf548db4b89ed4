/*
 * Submits wxModel through host.repository on the IO dispatcher and reports the outcome to a
 * LiveData scope as Result values. Each response is wrapped in Result and emitted, including a
 * null one. Any failure in the submit flow is replaced by one Result holding a Failure with a
 * fixed message. The observer therefore gets a value on success and on error.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.core.Result
import app.violation.flow.submitWithdrawalCall
import com.dratetia.architecture.repo.retrofit.JsonBaseResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class WxRequestFlow(private val host: ViolationViewModel2, private val wxModel: CashToWechat) {
    suspend operator fun invoke(scope: LiveDataScope<Result<JsonBaseResult>>) {
        // Submit the request for wxModel
        val submitFlow = host.repository.submitWithdrawalCall(wxModel).flowOn(Dispatchers.IO)
        submitFlow
            .catch { e -> WxRequestErrorHandler(scope)(this, e) }
            .collect(WxRequestEmitter(scope))
    }

    internal class WxRequestErrorHandler(private val scope: LiveDataScope<Result<JsonBaseResult>>) {
        suspend operator fun invoke(collector: FlowCollector<JsonBaseResult?>, e: Throwable) {
            // The caught exception is not passed on; only the fixed message reaches the observer.
            scope.emit(Result(Result.Failure(Exception("请求失败，请重试"))))
        }
    }

    internal class WxRequestEmitter(private val scope: LiveDataScope<Result<JsonBaseResult>>) : FlowCollector<JsonBaseResult?> {
        override suspend fun emit(result: JsonBaseResult?) {
            scope.emit(Result(result))
        }
    }
}
