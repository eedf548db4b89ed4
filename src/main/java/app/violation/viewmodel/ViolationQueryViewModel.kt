package app.violation.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.result.PayResult
import app.violation.flow.NetworkHolder
import com.dratetia.rentaria.model.CarModel
import com.dratetia.rentaria.model.MessageBannerModel
import com.dratetia.rentaria.model.ViolationsQueryItemModel

class ViolationQueryViewModel : ViewModel() {
    val queryPage = MutableLiveData<Int>()
    val carIdInput = MutableLiveData<Int>()
    val queryState = MutableLiveData<PayResult>()
    val violationRepo = NetworkHolder()

    val plateInput = MutableLiveData<String>()

    /**
     * Setting queryPage swaps in a new load, even for the same index, and only the newest page's
     * list is observed.
     */
    val violationItems: LiveData<List<ViolationsQueryItemModel>> =
        Transformations.switchMap(queryPage, QueryPageTransform(this))
    val car: LiveData<CarModel> =
        Transformations.switchMap(carIdInput, CarIdTransform())
    /**
     * Result here is kotlin.Result, because app.core.Result is not imported in this file.
     */
    val banner: LiveData<Result<MessageBannerModel>> = Transformations.switchMap(plateInput) {
        liveData { MessageBannerSource(it, this@ViolationQueryViewModel).load(this) }
    }


    /**
     * Unlike the other transforms, this one holds no owner; its loader gets only the id.
     */
    private class CarIdTransform : Function<Int, LiveData<CarModel>> {
        override fun apply(id: Int): LiveData<CarModel> {
            return liveData { CarModelSource(id).load(this) }
        }
    }

    private class QueryPageTransform(
        val owner: ViolationQueryViewModel,
    ) : Function<Int, LiveData<List<ViolationsQueryItemModel>>> {
        override fun apply(index: Int): LiveData<List<ViolationsQueryItemModel>> {
            return liveData { ViolationListLiveData(index, owner).load(this) }
        }
    }
}
