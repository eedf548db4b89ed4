/*
 * Emits the user cash data from one task service call, or null when the response is null.
 */
package app.violation.flow

import kotlinx.coroutines.flow.flow

class FetchUserCashFlow(private val repository: TaskRepository) {

    operator fun invoke() = flow {
        val result = repository.getTaskService().fetchUserCash()
        emit(result?.data)
    }
}
