package app.setting.ui.request

import kotlinx.coroutines.flow.FlowCollector

class MapRequestFetcher(private val holder: ProfileServiceHolder, private val params: Map<String, Any>) {
    suspend fun invoke(collector: FlowCollector<Any?>) {
        // The saveUserInfo result is emitted as is, with no code check.
        collector.emit(holder.userService.value.saveUserInfo(params))
    }
}
