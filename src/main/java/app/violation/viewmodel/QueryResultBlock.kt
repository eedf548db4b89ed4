/*
 * Sends service info into LiveData, with QueryResultCollector wrapping each response and
 * NetworkErrorBlock reporting upstream errors.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.core.Result
import app.violation.flow.serviceInfoFlow
import kotlinx.coroutines.flow.catch

/**
 * 查询服务信息，出错时发送网络请求错误
 */
class QueryResultBlock(private val queryScope: QueryScope) {

    /**
     * catch sits before collect, so it only handles errors from the service flow and not errors
     * thrown inside QueryResultCollector.
     */
    suspend fun LiveDataScope<Result<Any?>>.run() = queryScope.viewModel.service.serviceInfoFlow()
        .catch { NetworkErrorBlock(this@run).apply { onError(it) } }
        .collect(QueryResultCollector(this@run))

}
