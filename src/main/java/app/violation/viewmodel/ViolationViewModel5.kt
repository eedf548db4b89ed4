package app.violation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.result.PayResult
import app.violation.flow.FetchDataListFlow
import app.violation.flow.getTaskStatusCall
import app.violation.flow.walletListByKeyFlow
import app.violation.flow.walletListFlow
import com.dratetia.rentaria.model.CarModel
import com.dratetia.rentaria.model.MainBrariBexModel
import com.dratetia.rentaria.model.MainTaskListModel
import com.dratetia.rentaria.model.NewPeoplePacketModel
import com.dratetia.rentaria.model.OilDropModel
import com.dratetia.rentaria.model.SignInRedPacketModel
import com.dratetia.rentaria.model.TaskCashModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 首页主 ViewModel：当前车辆（本地 car_info 库）、回馈金、运营活动、签到红包、任务奖励。
 */
class ViolationViewModel5 : ViewModel() {

    val repository by lazy(RepositoryFactory)

    /** ViewModel 已清除后不再发起请求 */
    var isDisabled = false
    var needsRefresh = false
    var retryCount = 0
    var token: String? = null
    var currentTaskId: String? = null

    /** 保存的车型 id（选车型后存车的结果）：完成"完善车型"任务 */
    val queryToken = MutableLiveData<String>()

    private val carReload = MutableLiveData<Unit>()
    private val refreshTrigger = MutableLiveData<Unit>()

    /** 没有车辆时为 null */
    val carModel: LiveData<CarModel?> = androidx.lifecycle.MediatorLiveData<CarModel?>().apply {
        addSource(queryToken) { modelId ->
            viewModelScope.launch {
                request { repository.getTaskStatusCall(modelId).first() }
                loadCarList()
                requestRefresh()
            }
        }
        addSource(carReload.switchMap {
            liveData {
                loadingState.value = true
                CarModelLiveDataBlock()
                syncFlag.value = true
            }
        }) { value = it }
    }

    /** 触发一次车辆检查，无车时 carDetail 为 null */
    val deleteTrigger = MutableLiveData<Unit>()
    val carDetail: LiveData<CarModel?> = deleteTrigger.switchMap { liveData { CarModelLiveDataBlock() } }

    val loadingState = MutableLiveData<Boolean>()
    val syncFlag = MutableLiveData<Boolean>()
    val refreshSignal = MutableLiveData<Unit>()
    val loadState = MutableLiveData<PayResult>()
    val newPeoplePacket = MutableLiveData<NewPeoplePacketModel?>()

    /** 回馈金 */
    val queryResult: LiveData<String?> = refreshTrigger.switchMap {
        liveData { UserCashLiveBlock(this, this@ViolationViewModel5) }
    }
    val cashAmount: LiveData<String?> get() = queryResult

    val hotActives: LiveData<List<MainBrariBexModel>?> = refreshTrigger.switchMap {
        liveData { emit(request { repository.walletListFlow().first() }) }
    }

    val signInPackets: LiveData<List<SignInRedPacketModel>?> = refreshTrigger.switchMap {
        liveData { emit(request { FetchDataListFlow(repository)().first() }) }
    }

    /** 油滴与任务列表 */
    val oilDrop: LiveData<Pair<OilDropModel?, List<MainTaskListModel>?>> = refreshTrigger.switchMap {
        liveData {
            val car = carModel.value
            val tasks = request { repository.getTaskList(car?.carNumber, car?.modelId).first() }
            val oil = request { repository.walletListByKeyFlow(token.orEmpty()).first()?.firstOrNull() }
            emit(Pair(oil, tasks))
        }
    }

    /** 违章条数上报后的签到奖励 */
    private val statsInput = MutableLiveData<TaskPairModel>()
    val taskCashResult: LiveData<TaskCashModel?> = statsInput.switchMap { params ->
        liveData { TaskSignLiveBlock(this, this@ViolationViewModel5, params) }
    }

    /** 任务 id 与来源，领取任务奖励 */
    val queryTrigger = MutableLiveData<Pair<String?, Int>>()
    val taskCash: LiveData<TaskCashModel?> = queryTrigger.switchMap { pair ->
        liveData { TaskCashLiveDataBlock(this@ViolationViewModel5, Pair(pair.first.orEmpty(), pair.second)) }
    }

    fun refresh() {
        refreshSignal.value = Unit
        loadCarList()
        requestRefresh()
    }

    fun requestRefresh() {
        if (!isDisabled) refreshTrigger.value = Unit
    }

    fun scheduleRetry() {
        retryCount++
        requestRefresh()
    }

    fun loadCarByToken(token: String?) {
        this.token = token
        loadCarList()
    }

    fun loadCarList() {
        carReload.value = Unit
    }

    fun observeCarModel() = loadCarList()

    fun postViolationStats(total: Int, newCount: Int, isLookVideo: Int) {
        if (!isDisabled) statsInput.value = TaskPairModel(total, newCount, isLookVideo)
    }

    override fun onCleared() {
        isDisabled = true
    }

    private suspend fun <T> request(block: suspend () -> T?): T? = withContext(Dispatchers.IO) {
        runCatching { block() }.getOrNull()
    }
}
