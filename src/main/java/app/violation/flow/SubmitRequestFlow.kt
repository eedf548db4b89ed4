package app.violation.flow

import app.violation.viewmodel.CashToWechat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun TaskRepository.submitWithdrawalCall(request: CashToWechat): Flow<WithdrawSubmitResult?> {
    return flow {
        // Emits the service result unchanged, null included. Exceptions reach the collector.
        emit(getTaskService().submitWithdrawal(request.couponId, request.money, request.openid, request.captcha))
    }
}
