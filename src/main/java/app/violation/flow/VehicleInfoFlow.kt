/*
 * Cold flow that queries violations for one car by number, number-type code, engine number and VIN
 * through the holder's order service, then emits the untyped result once.
 */
package app.violation.flow

import com.dratetia.rentaria.model.CarModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VehicleInfoFlow(
    private val repository: OrderHolder,
    private val car: CarModel
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        val result = repository.orderService.queryViolationsSimple(
            car.carNumber,
            car.carNumberType.code,
            car.engineNumber,
            car.vin
        )
        collector.emit(result)
    }
}
