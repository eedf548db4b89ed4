/*
 * Loads the logged-in user's info through the user service and emits it once, or emits null when
 * the call does not succeed.
 */
package app.setting.ui.request

import com.dratetia.rentaria.model.user.UserInfo
import kotlinx.coroutines.flow.FlowCollector
import app.rentaria.api.UserApi

class UserInfoFetcher(private val holder: ServiceHolder) {
    suspend fun invoke(collector: FlowCollector<UserInfo?>) {
        val result = (holder.userService.value as UserApi).fetchLoginInfo()
        // Only a reply whose code is 1 counts as success; any other code or a null reply gives
        // null.
        val data = if (result?.code == 1) {
            result.data
        } else {
            null
        }
        // Both branches emit the same value, so exactly one item is always sent.
        if (data != null) {
            collector.emit(data)
        } else {
            collector.emit(null)
        }
    }
}
