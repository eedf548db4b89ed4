/*
 * Turns traffic push on or off for a plate by sending "1" or "0", and emits true only when the
 * response code is 0.
 */
package app.violation.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun LazyServiceHolder.setTrafficPushInfoCall(enabled: Boolean, carNumber: String?): Flow<Boolean?> {
    return flow {
        val info = LazyServiceHolder.getService(this@setTrafficPushInfoCall).setTrafficPushInfo(if (enabled) "1" else "0", carNumber)
        emit(info?.code == 0)
    }
}
