package app.violation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.carinfo.CarInfoDao
import app.converter.ServiceLocator
import app.result.PayResult
import app.rentaria.api.PlatformApi
import app.rentaria.api.WelfareCwzApi
import com.dratetia.rentaria.model.CarModel
import com.dratetia.rentaria.model.MainBrariBexModel
import com.dratetia.rentaria.model.MainTaskListModel
import com.dratetia.rentaria.model.NewPeoplePacketModel
import com.dratetia.rentaria.model.OilDropModel
import com.dratetia.rentaria.model.SignInRedPacketModel
import com.dratetia.rentaria.model.TaskCashModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 首页主 ViewModel：当前车辆（本地 car_info 库）、回馈金、运营活动、签到红包、任务奖励。
 */
class ViolationViewModel5 : ViewModel() {

    private val welfareService: WelfareCwzApi by lazy { ServiceLocator.create(WelfareCwzApi::class.java) }
    private val platformService: PlatformApi by lazy { ServiceLocator.create(PlatformApi::class.java) }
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
                request { welfareService.finishCarTask(modelId) }
                value = loadCar()
                requestRefresh()
            }
        }
        addSource(carReload) { viewModelScope.launch { value = loadCar() } }
    }

    /** 触发一次车辆检查，无车时 carDetail 为 null */
    val deleteTrigger = MutableLiveData<Unit>()
    val carDetail: LiveData<CarModel?> = deleteTrigger.switchMap { liveData { emit(loadCar()) } }

    val loadingState = MutableLiveData<Boolean>()
    val syncFlag = MutableLiveData<Boolean>()
    val refreshSignal = MutableLiveData<Unit>()
    val loadState = MutableLiveData<PayResult>()
    val newPeoplePacket = MutableLiveData<NewPeoplePacketModel?>()

    /** 回馈金 */
    val queryResult: LiveData<String?> = refreshTrigger.switchMap {
        liveData {
            val cash = request { welfareService.fetchUserCash()?.data?.cash }
            emit(cash)
            if (!needsRefresh) {
                needsRefresh = true
                if (!isDisabled) {
                    newPeoplePacket.value = request { welfareService.fetchNewPeopleMoney()?.data }
                    loadCarList()
                }
            }
        }
    }
    val cashAmount: LiveData<String?> get() = queryResult

    val hotActives: LiveData<List<MainBrariBexModel>?> = refreshTrigger.switchMap {
        liveData { emit(request { welfareService.fetchHotActives()?.data }) }
    }

    val signInPackets: LiveData<List<SignInRedPacketModel>?> = refreshTrigger.switchMap {
        liveData { emit(request { welfareService.fetchSignInRedPackets()?.data }) }
    }

    /** 油滴与任务列表 */
    val oilDrop: LiveData<Pair<OilDropModel?, List<MainTaskListModel>?>> = refreshTrigger.switchMap {
        liveData {
            val car = carModel.value
            val tasks = request { welfareService.fetchTaskList(car?.carNumber, car?.modelId)?.data }
            val oil = request { platformService.fetchOilDrops(token)?.data?.firstOrNull() }
            emit(Pair(oil, tasks))
        }
    }

    /** 违章条数上报后的签到奖励 */
    private val statsInput = MutableLiveData<TaskPairModel>()
    val taskCashResult: LiveData<TaskCashModel?> = statsInput.switchMap { params ->
        liveData {
            loadState.value = PayResult.Message("")
            val model = request {
                welfareService.submitDailySign(params.violationTotal, params.violationNewTotal, params.isLookVideo)?.data
            }
            if (model == null) loadState.value = PayResult.Idle.EMPTY
            emit(model)
        }
    }

    /** 任务 id 与来源，领取任务奖励 */
    val queryTrigger = MutableLiveData<Pair<String?, Int>>()
    val taskCash: LiveData<TaskCashModel?> = queryTrigger.switchMap { pair ->
        liveData {
            loadState.value = PayResult.Message("")
            val model = request {
                welfareService.claimTaskCash(pair.first, pair.second)?.takeIf { it.code == 0 }?.data
            }
            if (model == null) loadState.value = PayResult.Idle.EMPTY
            emit(model)
        }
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

    /** 当前车辆：本地库的第一辆 */
    private suspend fun loadCar(): CarModel? = withContext(Dispatchers.IO) {
        loadingState.postValue(true)
        val cars = runCatching { CarInfoDao.instance.queryCars(1) }.getOrDefault(emptyList())
        syncFlag.postValue(true)
        cars.firstOrNull()
    }

    private suspend fun <T> request(block: suspend () -> T?): T? = withContext(Dispatchers.IO) {
        runCatching { block() }.getOrNull()
    }
}
