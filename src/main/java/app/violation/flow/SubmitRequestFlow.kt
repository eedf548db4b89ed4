/*
 * Submits a withdrawal by passing the request's coupon id, money, openid and captcha to the task
 * service, emitting the raw result unchecked for callers to inspect.
 */
package app.violation.flow

import app.violation.viewmodel.CashToWechat
import com.dratetia.architecture.repo.retrofit.JsonBaseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun TaskRepository.submitWithdrawalCall(request: CashToWechat): Flow<JsonBaseResult?> {
    return flow {
        emit(getTaskService().submitWithdrawal(request.couponId, request.money, request.openid, request.captcha))
    }
}
