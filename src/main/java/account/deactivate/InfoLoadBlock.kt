/*
 * Runs the info request for one query map and publishes its outcome twice: as a PayResult on the
 * view model's infoState and as the value emitted by the enclosing liveData. Fetcher output passes
 * through InfoResultFlow, and upstream exceptions are turned into failure results by
 * InfoErrorHandler, so they reach collect instead of cancelling the block.
 */
package account.deactivate

import kotlinx.coroutines.Dispatchers
import app.setting.ui.request.MapRequestFetcher
import androidx.lifecycle.LiveDataScope
import app.core.CustomException
import app.result.PayResult
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

internal suspend fun LiveDataScope<Unit?>.InfoLoadBlock(info: Map<String, String>, viewModel: ViewModel2) {
    // Only the fetch runs on IO; onStart and collect stay in the liveData context, which is the
    // main dispatcher by default, so setting value directly works.
    flow { MapRequestFetcher(viewModel.repository, info).invoke(this) }
            .flowOn(Dispatchers.IO)
            .onStart { viewModel.infoState.value = PayResult.Message("") }
            .InfoResultFlow()
            .catch { cause -> InfoErrorHandler(cause) }
            .collect { response ->

                val exception = response.exceptionOrNull()
                viewModel.infoState.value = if (null == exception) {
                    if ((response.getOrNull() as? Collection<*>)?.isEmpty() == true) {
                        PayResult.Cancelled.CANCELLED
                    } else {
                        PayResult.Idle.EMPTY
                    }
                } else {
                    PayResult.Error(exception, (exception as? CustomException)?.message
                            ?: "")
                }

                emit(response.getOrNull())
            }
}
