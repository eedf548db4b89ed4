/*
 * Runs query flows against one shared OrderHolder, each restarted through switchMap whenever its
 * input LiveData gets a new value. selectCar drives both the violation list and the paged result.
 * Setting queryInput drives refresh. Every item a flow emits is passed straight to the LiveData.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.result.PayResult
import app.violation.flow.OrderHolder
import com.dratetia.rentaria.model.CarModel
import com.dratetia.rentaria.model.ViolationsQueryResultModel
import kotlinx.coroutines.flow.collect

class CarViolationViewModel : ViewModel() {

    val repository = OrderHolder()

    private val carInput = MutableLiveData<CarModel>()
    private val selectedCar = MutableLiveData<CarModel>()
    private val state = MutableLiveData<PayResult>()
    val queryInput = MutableLiveData<Triple<String, Int, Boolean>>()

    val violations: LiveData<ViolationsQueryResultModel> = carInput.switchMap { car ->
        liveData { flowQueryViolations(repository, car).collect { emit(it) } }
    }

    val pageResult: LiveData<kotlin.Pair<Long, ViolationsQueryResultModel?>> =
        selectedCar.switchMap { car ->
            liveData { flowQueryViolationPage(repository, car).collect { emit(it) } }
        }

    val refresh: LiveData<Unit> = queryInput.switchMap { query ->
        liveData { flowQueryCarStatus(repository, state, query).collect { emit(it) } }
    }

    /**
     * Both inputs take the same car, so the list query and the page query restart together;
     * setting value directly means this must run on the main thread.
     */
    fun selectCar(car: CarModel) {
        carInput.value = car
        selectedCar.value = car
    }
}
