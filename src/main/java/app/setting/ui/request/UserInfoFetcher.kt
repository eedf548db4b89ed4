package app.setting.ui.request

import kotlinx.coroutines.flow.FlowCollector

class UserInfoFetcher(private val holder: ServiceHolder) {
    suspend fun invoke(collector: FlowCollector<Any?>) {
        val result = holder.userService.value.fetchLoginInfo()
        // Only code 1 counts as success; any other code or a null result emits null.
        val data = if (result?.code == 1) {
            result.data
        } else {
            null
        }
        if (data != null) {
            collector.emit(data)
        } else {
            collector.emit(null)
        }
    }
}
