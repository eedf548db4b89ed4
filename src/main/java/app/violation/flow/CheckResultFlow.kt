/*
 * Emits one Boolean per collection: true only if the task service returns a non-null result whose
 * code is 0.
 */
package app.violation.flow

import kotlinx.coroutines.flow.flow

class CheckResultFlow(private val repository: TaskRepository) {
    operator fun invoke() = flow {
        val result = repository.getTaskService().loginWelfare()
        emit(result != null && result.code == 0)
    }
}
