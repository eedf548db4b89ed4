/*
 * Sends params to saveUserInfo through the user service and emits the single result, null
 * included, to the collector.
 */
package app.setting.ui.request

import com.dratetia.architecture.repo.retrofit.JsonBaseResult
import kotlinx.coroutines.flow.FlowCollector
import app.rentaria.api.UserApi

class MapRequestFetcher(private val holder: ServiceHolder2, private val params: Map<String, String>) {
    suspend fun invoke(collector: FlowCollector<JsonBaseResult?>) {
        collector.emit((holder.userService.value as UserApi).saveUserInfo(params))
    }
}
