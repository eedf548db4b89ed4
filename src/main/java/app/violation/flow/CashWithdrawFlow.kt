/*
 * Wraps the task service's withdrawal-info request in a cold Flow, emitting the response's data or
 * null when it is absent.
 */
package app.violation.flow

import com.dratetia.rentaria.model.CashWithDrawModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun TaskRepository.getCashWithdrawInfo(): Flow<CashWithDrawModel?> {
    return flow {
        val model = getTaskService().fetchWithdrawalInfo()
        emit(model?.data)
    }
}
