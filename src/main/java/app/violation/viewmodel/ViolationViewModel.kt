package app.violation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.core.CustomException
import app.result.PayResult
import app.violation.car2.CarInfoFetcher
import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.rentaria.model.CarModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

/**
 * 添加车辆：提交的车辆经 CarInfoFetcher 保存（登录时先提交车库），成功后发出保存的车辆。
 */
class ViolationViewModel : ViewModel() {

    val resultState = MutableLiveData<PayResult>()

    @JvmField
    val addCarRequest = MutableLiveData<CarModel>()

    val results: LiveData<CarModel> = addCarRequest.switchMap { car ->
        liveData {
            flow<JsonResult<CarModel>> { CarInfoFetcher(car).fetch(this) }
                .flowOn(Dispatchers.IO)
                .onStart { resultState.value = PayResult.Message() }
                .catch { emit(JsonResult(null, -1, "")) }
                .collect { result ->
                    val saved = result.data
                    if (result.code == 0 && saved != null) {
                        resultState.value = PayResult.Idle.EMPTY
                        emit(saved)
                    } else {
                        resultState.value = PayResult.Error(CustomException(result.message), result.message)
                    }
                }
        }
    }
}
