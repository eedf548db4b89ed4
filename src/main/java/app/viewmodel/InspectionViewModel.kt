package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.carservice.model.CarServiceDrivingLicenseRegisteredDateModel
import app.carservice.model.InspectionInfo
import app.net.model.ApiResponse
import app.carservice.util.ChezhuApi
import app.core.Result
import app.repo.ApiViewModel
import app.repo.PlainResultCallback
import app.repo.RegisteredDateCallback
import app.repo.detail.DetailCallback
import app.repo.detail.DetailRepo

/**
 * The yearly inspection reminder settings of one car: setting carNumberTrigger loads its
 * registration data (null when none came back), setting setRemindTrigger saves the settings.
 */
class InspectionViewModel : ViewModel() {

    private val repo = ApiViewModel()

    private val api: ChezhuApi
        get() = repo.api.value as ChezhuApi

    val carNumberTrigger = MutableLiveData<String>()

    val inspectionInfo: LiveData<CarServiceDrivingLicenseRegisteredDateModel?> = carNumberTrigger.switchMap { carNumber ->
        val result = MutableLiveData<Result<CarServiceDrivingLicenseRegisteredDateModel>>()
        api.getInspectionInfo(carNumber).enqueue(RegisteredDateCallback(result))
        result.map { it.getOrNull() }
    }

    @JvmField
    val carNumberData = MutableLiveData<String?>()

    val inspectionInfoData: LiveData<ApiResponse<InspectionInfo>?> = carNumberData.switchMap { carNumber ->
        val result = MutableLiveData<ApiResponse<InspectionInfo>?>()
        (DetailRepo().api.value as ChezhuApi).getCarInspection(carNumber).enqueue(DetailCallback(result))
        result
    }

    val setRemindTrigger = MutableLiveData<SetRemindInfo>()

    val setRemindResult: LiveData<Result<Unit>> = setRemindTrigger.switchMap { info ->
        val result = MutableLiveData<Result<Unit>>()
        api.setCarInspection(info.carNumber, info.registerDate, info.model, info.trim, info.seatLimit, info.useNature,
            info.noAccident, info.remindStatus, info.phone, info.beforeDays, info.remindTimes)
            .enqueue(PlainResultCallback(result))
        result
    }

    data class SetRemindInfo(
        val carNumber: String,
        val registerDate: Long,
        val model: String,
        val trim: String,
        val seatLimit: String,
        val useNature: Int,
        val noAccident: Int,
        val remindStatus: String,
        val phone: String,
        val beforeDays: String,
        val remindTimes: String
    )
}
