/*
 * Each collection calls fetchUserWallet once and emits its response unchanged.
 */
package app.violation.flow

import kotlinx.coroutines.flow.flow

fun ServiceContainer.serviceInfoFlow() = flow {
    emit(mainService.fetchUserWallet())
}
