/*
 * Each collection fetches wallet services and emits the data, or null without a response.
 */
package app.violation.flow

import kotlinx.coroutines.flow.flow

fun ServiceContainer.walletMainModelFlow() = flow {
    emit(mainService.fetchWalletServices()?.data)
}
