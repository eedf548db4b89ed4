package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.carservice.model.CarServiceDrivingLicenseRegisteredDateModel
import app.carservice.util.ChezhuApi
import app.core.Result
import app.repo.ApiViewModel
import app.repo.PlainResultCallback
import app.repo.RegisteredDateCallback

/**
 * Inspection data of one plate: setting carNumberTrigger loads its registered date, seats and
 * reminder (null when it can't be had); setting setRemindTrigger saves them, answered on
 * setRemindResult.
 */
class InspectionViewModel : ViewModel() {

    val repo = ApiViewModel()

    val carNumberTrigger = MutableLiveData<String?>()

    val inspectionInfo: LiveData<CarServiceDrivingLicenseRegisteredDateModel?> =
        carNumberTrigger.switchMap { carNumber ->
            MutableLiveData<Result<CarServiceDrivingLicenseRegisteredDateModel>>().also {
                (repo.api.value as ChezhuApi).getInspectionInfo(carNumber).enqueue(RegisteredDateCallback(it))
            }
        }.map { it.value as? CarServiceDrivingLicenseRegisteredDateModel }

    val setRemindTrigger = MutableLiveData<SetRemindInfo>()

    val setRemindResult: LiveData<Result<Unit>> = setRemindTrigger.switchMap { info ->
        MutableLiveData<Result<Unit>>().also {
            (repo.api.value as ChezhuApi).setCarInspection(info.carNumber, info.registerTime, info.carType,
                info.carModel, info.seatLimit, info.isPrivate, info.noAccident, info.setRemind, info.phone,
                info.beforeDays, info.remindTimes).enqueue(PlainResultCallback(it))
        }
    }

    data class SetRemindInfo(
        val carNumber: String?,
        val registerTime: Long,
        val carType: String?,
        val carModel: String?,
        val seatLimit: String?,
        val isPrivate: Int,
        val noAccident: Int,
        val setRemind: String?,
        val phone: String?,
        val beforeDays: String?,
        val remindTimes: String?
    )
}
