/*
 * Streams car models from CarSyncManager into LiveData, emitting one null if the flow fails.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.violation.car2.CarSyncManager
import com.dratetia.rentaria.model.CarModel
import kotlinx.coroutines.flow.catch

internal suspend fun LiveDataScope<CarModel?>.CarModelLiveDataBlock() {
  CarSyncManager.observeCarModels().catch { emit(null) }
      .collect { emit(it) }
}
