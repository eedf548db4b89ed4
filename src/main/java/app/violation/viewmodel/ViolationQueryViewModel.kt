/*
 * Drives a violation query screen from three inputs: each page number on queryPage loads violation
 * items, each car id on carIdInput loads a car, and each plate on plateInput loads a message
 * banner. Every output uses switchMap, so a new input replaces the previous load's LiveData.
 */
package app.violation.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.result.PayResult
import app.violation.flow.NetworkHolder
import com.dratetia.rentaria.model.CarModel
import com.dratetia.rentaria.model.MessageBannerModel
import com.dratetia.rentaria.model.ViolationsQueryItemModel

class ViolationQueryViewModel : ViewModel() {
    val queryPage = MutableLiveData<Int>()
    val carIdInput = MutableLiveData<Int>()
    val queryState = MutableLiveData<PayResult>()
    val violationRepo = NetworkHolder()

    val plateInput = MutableLiveData<String>()

    val violationItems: LiveData<List<*>?> =
        queryPage.switchMap { QueryPageTransform(this).apply(it) }
    val car: LiveData<CarModel?> =
        carIdInput.switchMap { CarIdTransform().apply(it) }
    /**
     * Result here is the standard kotlin.Result, since no other Result is imported.
     */
    val banner: LiveData<Result<MessageBannerModel?>> = plateInput.switchMap {
        liveData { with(MessageBannerSource(it, this@ViolationQueryViewModel)) { load() } }
    }


    private class CarIdTransform : Function<Int, LiveData<CarModel?>> {
        override fun apply(id: Int): LiveData<CarModel?> {
            return liveData { with(CarModelSource(id)) { invoke() } }
        }
    }

    private class QueryPageTransform(
        val owner: ViolationQueryViewModel,
    ) : Function<Int, LiveData<List<*>?>> {
        override fun apply(index: Int): LiveData<List<*>?> {
            // ViolationListLiveData is built per page with the view model and invoked with this
            // LiveDataScope to emit the items.
            return liveData { ViolationListLiveData(index, owner)(this) }
        }
    }
}
