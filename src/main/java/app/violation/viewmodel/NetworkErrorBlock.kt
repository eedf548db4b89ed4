/*
 * Catch handler that ignores the thrown error and emits a fixed network-error failure into the
 * LiveData scope it was built with.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.core.Result
import com.dratetia.architecture.repo.retrofit.JsonResult
import kotlinx.coroutines.flow.FlowCollector

class NetworkErrorBlock(val context: LiveDataScope<Result<Any?>>){

    suspend fun FlowCollector<*>.onError(e: Throwable) {
        // The emit goes to context, not to the FlowCollector receiver, so nothing is sent
        // downstream.
        context.emit(Result(Result.Failure(Exception("网络请求错误"))))
    }

}
