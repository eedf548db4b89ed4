/*
 * Turns each region triple written to regionInput into a list of nearby violations on violations,
 * with state for request status and nearbyViolation for one selected entry.
 */
package app.violation.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.result.PayResult
import app.violation.flow.CarInfoHolder
import com.dratetia.rentaria.model.NearbyViolationModel

class NearbyViolationViewModel : ViewModel() {
    val carHolder = CarInfoHolder()

    val regionInput = MutableLiveData<Triple<String, String, String>>()

    val state = MutableLiveData<PayResult>()

    @JvmField val nearbyViolation = MutableLiveData<NearbyViolationModel>()

    val violations: LiveData<List<NearbyViolationModel>> =
        regionInput.switchMap(NearbyViolationTransform(this)::apply)

    class NearbyViolationTransform(
        val viewModel: NearbyViolationViewModel,
    ) : Function<Triple<String, String, String>, LiveData<List<NearbyViolationModel>>> {
        override fun apply(input: Triple<String, String, String>): LiveData<List<NearbyViolationModel>> {
            // The ViolationQueryLiveData object itself is the liveData builder block, and the
            // result is cast to the list type violations expects.
            return liveData(block = ViolationQueryLiveData(input, this@NearbyViolationTransform)) as LiveData<List<NearbyViolationModel>>
        }
    }
}
