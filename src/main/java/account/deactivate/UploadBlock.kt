/*
 * Uploads the file at the given path and publishes the outcome as a PayResult on uploadState and,
 * through the enclosing liveData, as the returned file string, or null on failure. Upstream
 * exceptions are turned into failure results by UploadErrorHandler, so they reach collect instead
 * of cancelling the block.
 */
package account.deactivate

import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.LiveDataScope
import app.core.CustomException
import app.result.PayResult
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.setting.ui.request.FileUploadFetcher
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

internal suspend fun LiveDataScope<String?>.UploadBlock(path: String, viewModel: ViewModel2) {
    flow { FileUploadFetcher(viewModel.repository, path).invoke(this) }
            .flowOn(Dispatchers.IO)
            .onStart { viewModel.uploadState.value = PayResult.Message("") }
            .UploadResultFlow()
            .catch { cause -> UploadErrorHandler(cause) }
            .collect { response ->

                val exception = response.exceptionOrNull()
                viewModel.uploadState.value = if (null == exception) {
                    if ((response.getOrNull() as? Collection<*>)?.isEmpty() == true) {
                        PayResult.Cancelled.CANCELLED
                    } else {
                        PayResult.Idle.EMPTY
                    }
                } else {
                    PayResult.Error(exception, (exception as? CustomException)?.message
                            ?: "")
                }

                // Observers of pathResult get the file string on success and null on failure.
                emit(response.getOrNull())
            }
}
