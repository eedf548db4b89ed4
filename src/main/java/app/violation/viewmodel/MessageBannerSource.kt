/*
 * Turns the message banners for a query into a single LiveData Result holding the first banner. A
 * null or empty list gives success(null), and so does a load that throws; this source never emits
 * a failure.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import com.dratetia.rentaria.model.MessageBannerModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

internal class MessageBannerSource(
    private val query: String,
    private val handler: ViolationQueryViewModel
) {

    suspend fun LiveDataScope<Result<MessageBannerModel?>>.load() {
        // The repository is reached through the view model passed in. catch intercepts only
        // upstream errors from the repository, not errors from emit inside collect.
        handler.violationRepo.getMessageBanners(query)
            .flowOn(Dispatchers.IO)
            .catch {
                // 出错时向LiveData发送空结果
                this@load.emit(Result.success(null))
            }
            .collect { list: List<MessageBannerModel>? ->
                // 只取第一条横幅
                emit(
                    Result.success(
                        if (!list.isNullOrEmpty()) list[0] else null
                    )
                )
            }
    }
}
