/*
 * Exposes the car for carId to a LiveData builder, forwarding every model the lookup flow
 * produces, including null.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.violation.car2.carByIdFlow
import com.dratetia.rentaria.model.CarModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

internal class CarModelSource(
    private val carId: Int
) {
    /**
     * 在IO线程加载carId对应的车辆，并发送到LiveDataScope
     */
    suspend fun LiveDataScope<CarModel?>.invoke() {
        // flowOn moves only the lookup upstream; emit still runs in the LiveData scope's own
        // context.
        carByIdFlow(carId)
            .flowOn(Dispatchers.IO)
            .collect { model: CarModel? ->
                emit(model)
            }
    }
}
