package app.violation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.result.PayResult
import app.violation.flow.OrderHolder
import app.violation.flow.ReadLatestQueryTimeFlow
import app.violation.flow.ReadViolationsByCarFlow
import com.dratetia.rentaria.model.CarModel
import com.dratetia.rentaria.model.ViolationsQueryResultModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.zip

/**
 * 首页违章查询：选中车辆的本地违章、向服务器查询违章、新违章条数上报。
 */
class ViolationViewModel3 : ViewModel() {

    val orderHolder = OrderHolder()

    /** 查询状态：Message 显示查询弹窗，Idle/Cancelled/Error 关闭 */
    val state = MutableLiveData<PayResult>()

    /** 选中车辆（读本地缓存的违章） */
    val selectedCar = MutableLiveData<CarModel>()

    /** 需要向服务器查询违章的车辆 */
    private val carInput = MutableLiveData<CarModel>()

    /** 车牌、新违章条数、是否先读本地新违章条数 */
    val queryInput = MutableLiveData<Triple<String?, Int, Boolean>>()

    /** 上次查询时间与本地缓存的违章 */
    val pageResult: LiveData<Pair<Long, ViolationsQueryResultModel?>> = selectedCar.switchMap { car ->
        liveData {
            ReadLatestQueryTimeFlow()().flowOn(Dispatchers.IO)
                .zip(ReadViolationsByCarFlow(car)().flowOn(Dispatchers.IO)) { time, result -> Pair(time, result) }
                .catch { }
                .collect { emit(it) }
        }
    }

    /** 服务器查询结果，失败时为 null */
    val violations: LiveData<ViolationsQueryResultModel?> = carInput.switchMap { car ->
        liveData { with(ViolationQueryCollector(car, this@ViolationViewModel3)) { collectInto() } }
    }

    /** 新违章条数上报：第三项为 true 时先读本地保存的条数，否则上报 */
    val refresh: LiveData<Any?> = queryInput.switchMap { request ->
        liveData { request.first?.let { CarStatusFlow(Triple(it, request.second, request.third), this@ViolationViewModel3)(this) } }
    }

    /** 每次调用都重新向服务器查询，即使是同一辆车 */
    fun selectCar(car: CarModel) {
        carInput.value = car
    }
}
