/*
 * Turns car numbers into free-point data. Each value set on carNumber switches to the repository's
 * load for that number, and freePoint exposes that load's Result unwrapped with getOrNull.
 */
package app.carservice.violation.pay

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import app.carservice.model.FreePointModel
import app.core.Result

class FreePointViewModel : ViewModel() {

    private val repository = CarServiceViewModel()

    val carNumber = MutableLiveData<String>()
    val freePoint: LiveData<FreePointModel?>
    private object FreePointMapper : Function<Result<FreePointModel>, FreePointModel?> {
        override fun apply(o: Result<FreePointModel>): FreePointModel? =
            o.getOrNull()
    }

    init {
        // Because this is a switchMap, updates from the previous number's load are dropped once a
        // new number arrives.
        freePoint = carNumber.switchMap { repository.loadFreePoint(it) }.map(FreePointMapper::apply)
    }
}
