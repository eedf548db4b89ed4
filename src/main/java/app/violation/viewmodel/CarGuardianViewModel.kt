/*
 * Turns each CarModel posted to carModelInput into a guardian-car LiveData whose block runs
 * GuardianSync with this view model.
 */
package app.violation.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.dratetia.rentaria.model.CarGuardianCarModel
import com.dratetia.rentaria.model.CarModel
import app.violation.flow.CachedImageViewModel

/**
 * 车辆守护 ViewModel
 */
class CarGuardianViewModel(application: Application) :
    AndroidViewModel(application) {
    val repository = CachedImageViewModel(application)
    val carModelInput = MutableLiveData<CarModel>()
    /**
     * switchMap observes only the LiveData built for the latest input, so posting a new car model
     * stops observing the previous block's output.
     */
    val guardianCar: LiveData<CarGuardianCarModel?> = carModelInput.switchMap {
        liveData<CarGuardianCarModel?> { GuardianSync(it, this@CarGuardianViewModel).run { invoke() } }
    }
}
