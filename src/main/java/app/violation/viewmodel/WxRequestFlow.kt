package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import com.dratetia.architecture.repo.retrofit.JsonBaseResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class WxRequestFlow(private val host: WxLoginHost, private val wxModel: AdSdk) {
    /**
     * Observers receive a Result. Success wraps the server reply, and failure carries a fixed
     * retry message.
     */
    suspend operator fun invoke(scope: LiveDataScope<Any?>) {
        // Submit the request for wxModel
        val submitFlow = ViolationViewModel2.getRepository(host.outer).submitRequest(wxModel).flowOn(Dispatchers.IO)
        submitFlow
            .catch { e -> WxRequestErrorHandler(scope)(this, e) }
            .collect(WxRequestEmitter(scope))
    }

    /**
     * The original exception is dropped and only the fixed message reaches the scope. Only
     * failures upstream of catch land here.
     */
    internal class WxRequestErrorHandler(private val scope: LiveDataScope<Any?>) {
        suspend operator fun invoke(collector: FlowCollector<JsonBaseResult>, e: Throwable) {
            scope.emit(Result.failure<JsonBaseResult>(Exception("请求失败，请重试")))
        }
    }

    internal class WxRequestEmitter(private val scope: LiveDataScope<Any?>) : FlowCollector<JsonBaseResult> {
        override suspend fun emit(result: JsonBaseResult) {
            scope.emit(Result.success(result))
        }
    }
}
