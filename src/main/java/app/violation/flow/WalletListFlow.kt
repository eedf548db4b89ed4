/*
 * Each collection fetches hot actives and emits the data, or null without a response.
 */
package app.violation.flow

import kotlinx.coroutines.flow.flow

fun TaskRepository.walletListFlow() = flow {
    emit(getTaskService().fetchHotActives()?.data)
}
