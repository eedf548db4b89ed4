/*
 * Each collection fetches the sign-in red packets once and emits the response data, or null when
 * there is no response.
 */
package app.violation.flow

import kotlinx.coroutines.flow.flow

class FetchDataListFlow(private val repository: TaskRepository) {

    operator fun invoke() = flow {
        val response = repository.getTaskService().fetchSignInRedPackets()
        emit(response?.data)
    }
}
