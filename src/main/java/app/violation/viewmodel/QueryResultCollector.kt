/*
 * Adapts nullable responses into LiveData Results: null gives the same fixed network-error failure
 * as NetworkErrorBlock, and any other response is wrapped whole.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.core.Result
import com.dratetia.architecture.repo.retrofit.JsonResult
import kotlinx.coroutines.flow.FlowCollector

class QueryResultCollector(val context: LiveDataScope<Result<Any?>>): FlowCollector<JsonResult<*>?> {

    override suspend fun emit(value: JsonResult<*>?) {
        if (value == null) context.emit(Result(Result.Failure(Exception("网络请求错误"))))
        else context.emit(Result(value))
    }

}
