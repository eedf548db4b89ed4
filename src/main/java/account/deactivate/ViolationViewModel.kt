/*
 * Exposes two actions over the violation records service: one sends every stored car's number in
 * one request, and a toggle saves a flag through the same call with other arguments. Each
 * trigger's switchMap marks the repository's shared resultLiveData as LOADING. It then enqueues
 * the request with a callback that is given the repository. It returns one of the repository's
 * LiveData fields, so all results surface through the repository.
 */
package account.deactivate

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.carinfo.CarInfoDao
import app.rentaria.api.ViolationRecordApi
import app.setting.ui.request.ChainedResultCallback
import app.setting.ui.request.ResultState
import app.setting.ui.request.SaveFlagCallback
import app.setting.ui.request.ViolationViewModel as ViolationRepository
import com.dratetia.rentaria.model.CarModel
import kotlin.jvm.internal.Ref.ObjectRef

class ViolationViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Owns the service and the LiveData fields both switchMaps return, so both actions share one
     * resultLiveData for loading and outcome state.
     */
    val violationRepository = ViolationRepository(application)
    @JvmField val toggleTrigger = MutableLiveData<Boolean>()
    @JvmField val violationTrigger = MutableLiveData<Unit>()

    val violations: LiveData<Unit> =
        violationTrigger.switchMap(object : Function<Unit, LiveData<Unit>> {
            public override fun apply(input: Unit): LiveData<Unit> {
                violationRepository.resultLiveData.value = ResultState(ResultState.Status.LOADING, "", null, null)
                // Queried synchronously inside the switchMap function, which LiveData runs on the
                // main thread when the trigger changes.
                val carInfos: List<CarModel> = CarInfoDao.instance.queryCars(2500)
                // holds the id of the last car in the list for the callback
                val imgIds: ObjectRef<Any?> = ObjectRef<Any?>()
                imgIds.element = null
                val carNos: StringBuilder = StringBuilder()
                for (carInfo: CarModel in carInfos) {
                    // Overwritten on each pass, so after the loop only the last car's id is left,
                    // or null when no cars are stored.
                    imgIds.element = carInfo.id
                    carNos.append(carInfo.carNumber).append(",")
                }
                var carNo: String = ""
                // Drops the trailing comma: cars A1 and B2 give "A1,B2," and then "A1,B2"; with no
                // cars carNo stays empty.
                if(carNos.length > 0) carNo = carNos.substring(0, carNos.length - 1)
                violationRepository.getService().clearViolationRecords(carNo, 1, null)
                    .enqueue(ChainedResultCallback(
                        violationRepository,
                        imgIds
                    ))
                // The same repository LiveData is returned on every run, so switchMap keeps one
                // source and each request's result arrives there.
                return violationRepository.unitLiveData
            }
        }::apply)
    val toggleResult: LiveData<Boolean> =
        toggleTrigger.switchMap(object : Function<Boolean, LiveData<Boolean>> {
            public override fun apply(input: Boolean): LiveData<Boolean> {
                violationRepository.resultLiveData.value = ResultState(ResultState.Status.LOADING, "", null, null)
                val api: ViolationRecordApi = violationRepository.getService()
                (if (input) {
                    api.clearViolationRecords(null, 2, "2")
                } else {
                    api.clearViolationRecords("", 2, "1")
                }).enqueue(SaveFlagCallback(violationRepository, input))
                return violationRepository.saveHandledLiveData
            }
        }::apply
        )
}
