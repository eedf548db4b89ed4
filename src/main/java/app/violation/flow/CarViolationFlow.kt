/*
 * Cold flow that asks the view model's PlatformApi for car guardian data about one car on each
 * collection, then emits the response once.
 */
package app.violation.flow

import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.rentaria.model.CarGuardianCarModel
import com.dratetia.rentaria.model.CarModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CarViolationFlow(
    private val viewModel: CachedImageViewModel,
    private val car: CarModel,
    private val type: String
) : Flow<JsonResult<CarGuardianCarModel>?> {

    override suspend fun collect(collector: FlowCollector<JsonResult<CarGuardianCarModel>?>) {
        // The car's number, series, model and number-type code are sent in that order, followed by
        // the caller's type string.
        val raw = viewModel.violationService.fetchCarGuardianApp(
            car.carNumber,
            car.seriesId,
            car.modelId,
            car.carNumberType.code,
            type
        )
        @Suppress("UNCHECKED_CAST")
        collector.emit(raw as JsonResult<CarGuardianCarModel>?)
    }
}
