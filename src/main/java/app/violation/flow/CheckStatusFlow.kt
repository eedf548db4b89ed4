/*
 * Finishes the given car task and emits true only when the response code is 0; a null response
 * gives false.
 */
package app.violation.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun TaskRepository.getTaskStatusCall(taskId: String?): Flow<Boolean?> {
    return flow {
        val status = getTaskService().finishCarTask(taskId)
        emit(status?.code == 0)
    }
}
