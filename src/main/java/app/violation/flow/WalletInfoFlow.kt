/*
 * Each collection calls fetchNewPeopleMoney once and emits its response unchanged.
 */
package app.violation.flow

import kotlinx.coroutines.flow.flow

fun TaskRepository.walletInfoFlow() = flow {
    emit(getTaskService().fetchNewPeopleMoney())
}
