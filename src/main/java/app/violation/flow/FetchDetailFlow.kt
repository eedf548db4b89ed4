/*
 * Fetches traffic restriction info for a city code and plate number through the holder's service,
 * inside a cold Flow that emits the response data or null.
 */
package app.violation.flow

import app.traffic.model.ViolationRuleInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun LazyServiceHolder.fetchTrafficRestrictionInfoCall(cityCode: String?, carNumber: String?): Flow<ViolationRuleInfo?> {
    return flow {
        val info = LazyServiceHolder.getService(this@fetchTrafficRestrictionInfoCall).fetchTrafficRestrictionInfo(cityCode, carNumber)
        emit(info?.data)
    }
}
