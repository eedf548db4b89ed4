/*
 * Each trigger LiveData drives one result through switchMap, so a new trigger value restarts that
 * block. CarViolationBlock and ViolationQueryBlock report progress and outcome through shared
 * state LiveData rather than their results.
 */
package app.violation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.result.PayResult
import com.dratetia.rentaria.model.CarModel

class ViolationViewModel4 : ViewModel() {

    val queryTrigger = MutableLiveData<Int>()
    val carTrigger = MutableLiveData<CarModel>()
    val recordTrigger = MutableLiveData<CarModel>()

    /**
     * Written by CarViolationBlock at start and for each result.
     */
    val stateLiveData = MutableLiveData<PayResult>()

    /**
     * The Int value is unused; any new value reruns CarLoader.
     */
    val countResult = queryTrigger.switchMap {
        liveData { CarLoader(this@ViolationViewModel4).ld(this) }
    }

    val carResult = carTrigger.switchMap {
        liveData {
            CarViolationBlock(it, this@ViolationViewModel4).run(this)
        }
    }

    val recordResult = recordTrigger.switchMap {
        liveData<Any?> { with(CarViolationBlock2(it, this@ViolationViewModel4)) { this@liveData.run() } }
    }
}
