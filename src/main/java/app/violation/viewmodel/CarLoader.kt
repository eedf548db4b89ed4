/*
 * Streams car models from CarSyncManager into a LiveData builder scope while mirroring progress on
 * the view model's stateLiveData.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.result.PayResult
import app.violation.car2.CarSyncManager
import com.dratetia.rentaria.model.CarModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart

internal class CarLoader(val model: ViolationViewModel4) {

    suspend fun ld(scope: LiveDataScope<CarModel?>) {
        CarSyncManager
            .observeCarModels()
            .onStart {
                model.stateLiveData.value = PayResult.Loading()
            }
            .collect {
                // Each emitted model resets the state to Cancelled.CANCELLED before it reaches the
                // scope.
                model.stateLiveData.value = PayResult.Cancelled.CANCELLED
                scope.emit(it)
            }
    }
}
