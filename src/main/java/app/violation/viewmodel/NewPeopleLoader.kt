/*
 * Loads wallet info on IO and, for each value, refreshes the car list and publishes its data as
 * newPeoplePacket, or null on failure.
 */
package app.violation.viewmodel

import app.violation.flow.walletInfoFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

class NewPeopleLoader(val viewModel: ViolationViewModel5) {

    suspend fun load() {
        viewModel.repository.walletInfoFlow().flowOn(Dispatchers.IO).catch { emit(null) }.collect {
            viewModel.loadCarList()
            // This runs in the collector's context, not on IO, since flowOn moves only upstream
            // work.
            viewModel.newPeoplePacket.value = it?.data
        }
    }
}
