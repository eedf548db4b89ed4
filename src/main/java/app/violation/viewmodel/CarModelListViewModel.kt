/*
 * Turns each series id written to seriesIdInput into a car model list result on resultLiveData,
 * while state tracks the request and carModel holds a chosen model.
 */
package app.violation.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.result.PayResult
import app.violation.flow.ViolationHolder
import com.dratetia.rentaria.model.CarModelListResultModel
import com.dratetia.rentaria.model.CarModelModel

class CarModelListViewModel : ViewModel() {
    val seriesRepo = ViolationHolder()
    val seriesIdInput = MutableLiveData<String>()
    val state = MutableLiveData<PayResult>()

    val carModel: MutableLiveData<CarModelModel> = MutableLiveData()
    /**
     * switchMap drops the previous id's LiveData, so only the latest id's result reaches
     * observers; a new transform is built for each id.
     */
    val resultLiveData: LiveData<CarModelListResultModel?> =
        seriesIdInput.switchMap { CarModelListTransform(this).apply(it) }


    class CarModelListTransform(
        val owner: CarModelListViewModel,
    ) : Function<String, LiveData<CarModelListResultModel?>> {
        override fun apply(input: String): LiveData<CarModelListResultModel?> {
            // SeriesModelsCollector reaches back through owner for seriesRepo and state.
            return liveData { SeriesModelsCollector(input, this@CarModelListTransform).collect(this) }
        }
    }
}
