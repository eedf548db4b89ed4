/*
 * Requests a cash claim for the given task id and group each time it is collected, emitting
 * exactly one value.
 */
package app.violation.flow

import kotlinx.coroutines.flow.flow

class FetchCodeResultFlow(private val repository: TaskRepository,
                          private val taskId: String,
                          private val taskGroup: Int) {

    operator fun invoke() = flow {
        val result = repository.getTaskService().claimTaskCash(taskId, taskGroup)
        // A null response and a nonzero code both become an emitted null, so collectors cannot
        // tell them apart.
        if (result == null || result.code != 0) {
            emit(null)
        } else {
            emit(result.data)
        }
    }
}
