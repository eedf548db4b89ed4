/*
 * Each collection fetches oil drops for the key and emits the data, or null without a response.
 */
package app.violation.flow

import kotlinx.coroutines.flow.flow

fun TaskRepository.walletListByKeyFlow(key: String) = flow {
    emit(extraService.value.fetchOilDrops(key)?.data)
}
