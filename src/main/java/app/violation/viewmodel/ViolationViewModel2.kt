/*
 * Exposes three input triggers; through switchMap, each new trigger value starts a liveData block
 * whose output is exposed. The TaskRepository is created only on the first read of repository.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.core.Result
import app.task.util.UserThirdInfo
import app.violation.flow.TaskRepository
import com.dratetia.architecture.repo.retrofit.JsonBaseResult
import com.dratetia.rentaria.model.CashWithDrawModel

class ViolationViewModel2 : ViewModel() {

    /**
     * RepositoryFactory is called once, on the first read of repository; later reads reuse that
     * instance.
     */
    private val repositoryLazy = lazy(RepositoryFactory)

    val refreshTrigger = MutableLiveData<Unit>()

    val queryTrigger = MutableLiveData<CashToWechat>()

    val paymentTrigger = MutableLiveData<Pair<Boolean, UserThirdInfo?>>()

    /**
     * Each refreshTrigger value replaces the previous source with a new CashWithDrawBlock run
     * against this view model.
     */
    val cashWithDrawModel: LiveData<CashWithDrawModel> = refreshTrigger.switchMap { liveData { with(CashWithDrawBlock(this@ViolationViewModel2)) { run() } } }

    val violationsResult: LiveData<Result<JsonBaseResult>> = queryTrigger.switchMap { liveData { WxRequestFlow(this@ViolationViewModel2, it)(this) } }

    val repository: TaskRepository
        get() = repositoryLazy.value

    /**
     * Each paymentTrigger pair starts a new OrderLiveDataBlock, replacing the previous source.
     */
    val resultState: LiveData<UserThirdInfo?> = paymentTrigger.switchMap { liveData { OrderLiveDataBlock(it, this@ViolationViewModel2)(this) } }


}
