/*
 * Builds the guardian model for one car and publishes it into a LiveData scope. A change code
 * worked out from each last-entered-car value is passed to the violation request. Its results are
 * combined with the latest message result, and each pair is merged, storing the message load time
 * in shared preferences. Cached local paths are then filled in for the model's images before it is
 * emitted, and a failure anywhere in the chain emits null.
 */
package app.violation.viewmodel

import android.content.Context
import androidx.lifecycle.LiveDataScope
import app.violation.flow.CachedImageViewModel
import app.violation.flow.CarViolationFlow
import app.violation.flow.LastEnterCarFlow
import app.violation.flow.LatestMessageFlow
import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.rentaria.App
import com.dratetia.rentaria.model.CarGuardianCarModel
import com.dratetia.rentaria.model.CarGuardianMessageModel
import com.dratetia.rentaria.model.CarModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GuardianSync(
    private val car: CarModel,
    private val holder: CarGuardianViewModel
) {
    suspend operator fun LiveDataScope<CarGuardianCarModel?>.invoke() {
        val vm: CachedImageViewModel = holder.repository
        val lastEnterFlow = LastEnterCarFlow()
            .flowOn(Dispatchers.IO)
        // flatMapConcat finishes each violation flow before starting the one for the next
        // last-entered-car value, so requests never overlap.
        val carFlow: Flow<JsonResult<CarGuardianCarModel>?> = lastEnterFlow.flatMapConcat { lastEnterCar ->
            // "2": plate number or plate type changed, "1": series or model changed, "0": unchanged
            val changeType = when {
                lastEnterCar == null -> "0"
                // The plate check comes first, so a car whose plate and model both differ gets
                // "2", not "1".
                car.carNumber != lastEnterCar.carNumber ||
                        car.carNumberType.code != lastEnterCar.carType -> "2"
                car.seriesId != lastEnterCar.seriesId ||
                        car.modelId != lastEnterCar.modelId -> "1"
                else -> "0"
            }
            CarViolationFlow(vm, car, changeType).flowOn(Dispatchers.IO)
        }
        val messageFlow = LatestMessageFlow(vm)
            .flowOn(Dispatchers.IO)
        // combine emits only once both flows have produced a value, then again whenever either
        // emits, pairing it with the other's latest value.
        CollectImages(vm, combine(carFlow, messageFlow) { carData, messageData ->
            MergeGuardianData(carData, messageData)
        })
            .invoke()
            .flowOn(Dispatchers.IO)
            .catch { emit(null) }
            .collectLatest { emit(it) }
    }

    private object MergeGuardianData {
        suspend operator fun invoke(
            carData: JsonResult<CarGuardianCarModel>?,
            messageData: JsonResult<CarGuardianMessageModel>?
        ): JsonResult<CarGuardianCarModel>? {
            val carModel = carData?.data
            val messageModel = messageData?.data
            // The message is attached and the time is stored only when both results carry data;
            // otherwise carData passes through as it was, even if null.
            if (carModel != null && messageModel != null) {
                carModel.message = messageModel
                // Falls back to the current time in seconds, for example 12_345_678 ms becomes
                // 12345.
                val timestamp = messageModel.lastLoadTime ?: System.currentTimeMillis() / 1000
                App.appContext.getSharedPreferences(
                    "carGuardian",
                    Context.MODE_PRIVATE
                ).edit().putLong("latestLoadMessageTime", timestamp).apply()
            }
            return carData
        }
    }

    private class CollectImages(
        private val vm: CachedImageViewModel,
        private val upFlow: Flow<JsonResult<CarGuardianCarModel>?>
    ) {
        operator fun invoke(): Flow<CarGuardianCarModel?> {
            return flow {
                upFlow.collect(CarViolationCollector(vm, this))
            }
        }

        // Resolves locally cached paths for the car image and every violation image before passing the model on
        private class CarViolationCollector(
            private val vm: CachedImageViewModel,
            private val downFlow: FlowCollector<CarGuardianCarModel?>
        ) : FlowCollector<JsonResult<CarGuardianCarModel>?> {
            override suspend fun emit(value: JsonResult<CarGuardianCarModel>?) {
                val carGuardianCarModel = value?.data
                // A missing result or missing data becomes a null emission rather than an error.
                if (carGuardianCarModel == null) {
                    downFlow.emit(null)
                    return
                }
                carGuardianCarModel.carData?.carImage?.let {
                    // first() suspends until the cache lookup yields its first value, so images
                    // are resolved one after another.
                    it.imageLocalPath = vm.loadCachedImage(it.url).first()
                }
                // Null or empty lists are skipped, which leaves any local paths already on the
                // model unchanged.
                carGuardianCarModel.images?.takeUnless(Collection<*>::isEmpty)
                    ?.forEach { violationDataModel ->
                        violationDataModel.image?.let {
                            it.imageLocalPath = vm.loadCachedImage(it.url).first()
                        }
                        violationDataModel.imageList?.takeUnless(Collection<*>::isEmpty)
                            ?.mapNotNullTo(arrayListOf()) { vm.loadCachedImage(it).first()?.takeIf(String::isNotBlank) }
                            ?.let { violationDataModel.localImageList = it }
                    }
                downFlow.emit(carGuardianCarModel)
            }
        }
    }
}
