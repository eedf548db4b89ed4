/*
 * Loads the car brand list for observers of brandList and mirrors the load's progress in state,
 * while selectedBrand and selectedSeries hold the current picks. CarBrandLoader fills the flow on
 * the IO dispatcher from brandRepo's data source.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.result.PayResult
import app.violation.flow.DataSourceHolder
import app.holder.source.CarBrandLoader
import kotlinx.coroutines.flow.flow
import com.dratetia.rentaria.model.CarBrandCategory
import com.dratetia.rentaria.model.CarSeriesCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class CarBrandViewModel : ViewModel() {
    val brandRepo = DataSourceHolder()

    val state = MutableLiveData<PayResult>()

    // 选中的品牌
    val selectedBrand: MutableLiveData<CarBrandCategory> = MutableLiveData()

    // 选中的车系
    val selectedSeries = MutableLiveData<CarSeriesCategory>()


    /**
     * Runs once the LiveData gets an active observer; each list sets state to Idle.EMPTY before it
     * is emitted.
     */
    val brandList: LiveData<List<CarBrandCategory>> = liveData {  //品牌列表
        collectBrandList().collect {
            state.value = PayResult.Idle.EMPTY
            emit(it)
        }
    }

    private fun collectBrandList(): Flow<List<CarBrandCategory>> {
        val dataSource = dataSource()
        return flow<List<CarBrandCategory>> { CarBrandLoader(dataSource).load(this) }
            .flowOn(Dispatchers.IO)
            .onStart {
                state.value = PayResult.Message()
            }
            .catch {
                state.value = PayResult.Error(it, "")
            }
    }

    private fun dataSource() = brandRepo.dataSource
}
