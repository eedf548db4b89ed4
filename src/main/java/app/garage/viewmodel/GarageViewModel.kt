/*
 * Drives a paged garage car list and car mutations through LiveData. Each operation has a trigger
 * the UI sets, a switchMap that turns the trigger value into a repository request, and a map that
 * turns the request's Result into the value screens observe. The init block also routes every
 * request result into a state MediatorLiveData, so refreshState, loadMoreState and operationState
 * move from the loading message set by the caller to idle, cancelled or error. Results flow only
 * while something observes the outputs or states, because switchMap, map and MediatorLiveData
 * subscribe to their sources only when active.
 */
package app.garage.viewmodel

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.core.CustomException
import app.core.Result
import app.result.PayResult
import com.dratetia.module.garage.model.CLGarageCarModel
import com.dratetia.module.garage.model.CLGarageType
import com.dratetia.module.garage.model.CarNumberType
import garage.data.CarSeriesLoader
import garage.data.GarageCarRepository

class GarageViewModel(application: Application, handle: SavedStateHandle) :
    AndroidViewModel(application) {

    /**操作参数*/
    @JvmField val loadParams = LoadGarageData()

    /**车辆列表的显示状态：下拉刷新*/
    val refreshState = MediatorLiveData<PayResult>()
    val refreshTrigger = MutableLiveData<LoadGarageData>()
    /**
     * switchMap drops the previous page request when a new trigger value arrives, so only the
     * latest request reaches refreshedCars and refreshState.
     */
    private val refreshResult = refreshTrigger.switchMap(PageLoadTrigger(this)::apply)
    /**
     * Emits the page list on success and null on failure; refreshState carries the matching
     * status.
     */
    val refreshedCars = refreshResult.map(ListResultMapper.refreshListMapper::apply)

    /**车辆列表的显示状态：上拉加载*/
    @JvmField val loadMoreState = MediatorLiveData<PayResult>()
    @JvmField val loadMoreTrigger = MutableLiveData<LoadGarageData>()
    /**
     * Same pipeline as refresh, but its status is judged by the load-more branch of
     * ListLoadObserver.
     */
    private val loadMoreResult = loadMoreTrigger.switchMap(PageLoadTrigger(this)::apply)
    val loadedMoreCars = loadMoreResult.map(ListResultMapper.loadMoreListMapper::apply)

    /**异步操作的状态*/
    @JvmField val operationState = MediatorLiveData<PayResult>()


    /**车辆新增*/
    val addCarTrigger = MutableLiveData<CLGarageCarModel>()
    /**
     * Sends the trigger car's fields except id, brand, series name and image. addedCar later reads
     * addCarTrigger.value, which is the car whose request switchMap is following.
     */
    private val addCarResult = addCarTrigger.switchMap { car: CLGarageCarModel ->
        repository.addCar(
            car.carNumber,
            car.carNumberType.code,
            car.seriesId,
            car.modelId,
            car.modelName,
            car.engineNumber,
            car.vin,
            car.vehicleRegisterCertificateNumber,
            car.vehicleLicenseRegisterDate,
            car.mileage,
            car.orderTime,
            car.sortPriority
        )
    }
    /**新增成功后，用返回的车辆id补全新增的车辆*/
    val addedCar: LiveData<CLGarageCarModel?> = addCarResult.map { result ->
        result.getOrNull()?.let { carId -> addCarTrigger.value?.copy(id = carId) }
    }

    /**车辆编辑*/
    val editCarTrigger = MutableLiveData<CLGarageCarModel>()
    /**
     * With exec false the mapper sends an edit for the trigger's car under its existing id.
     */
    private val editCarResult = editCarTrigger.switchMap(CarRequestMapper(false, this)::apply)
    /**
     * On success editedCar re-emits the car held in editCarTrigger; otherwise it emits null.
     */
    val editedCar = editCarResult.map(CarFromResultMapper(true, this)::apply)

    /**车辆删除*/
    @JvmField val deleteCarTrigger = MutableLiveData<CLGarageCarModel>()
    /**
     * With exec true the request deletes by the car's id only.
     */
    private val deleteCarResult = deleteCarTrigger.switchMap(CarRequestMapper(true, this)::apply)
    /**
     * fresh false makes the mapper return the deleteCarTrigger car, so observers learn which car
     * was removed.
     */
    val deletedCar = deleteCarResult.map(CarFromResultMapper(false, this)::apply)

    /**
     * Takes a car id; loadCarState gives the loaded car or null, and operationState reports the
     * request status.
     */
    val loadCarTrigger = MutableLiveData<String>()
    private val loadCarResult = loadCarTrigger.switchMap { carId: String ->
        repository.loadCar(carId)
    }
    val loadCarState = loadCarResult.map(CarResultMapper.carMapper::apply)

    /**
     * Declared after the pipelines that use it. This works only because each lambda and mapper
     * reads repository when a trigger fires, not while the view model is being built. The garage
     * type comes from the saved-state key garageType and falls back to CLGarageType.Default.
     */
    private val repository = GarageCarRepository(
        application,
        handle.get<CLGarageType>("garageType") ?: CLGarageType.Default,
        CarSeriesLoader(application)
    )

    /**
     * All four mutation results feed the one operationState, so it shows whichever request
     * reported last.
     */
    init {
        /**绑定数据请求事件，根据数据请求的状态决定显示状态*/
        refreshState.addSource(refreshResult, ListLoadObserver(0, this))
        loadMoreState.addSource(loadMoreResult, ListLoadObserver(1, this))
        /**绑定异步操作事件*/
        operationState.addSource(addCarResult, MutationResultObserver(this))
        operationState.addSource(editCarResult, MutationResultObserver(this))
        operationState.addSource(deleteCarResult, MutationResultObserver(this))
        operationState.addSource(loadCarResult, MutationResultObserver(this))
    }

    /**
     * Adapts a LoadGarageData trigger into a paged repository fetch; both refresh and load-more
     * use it.
     */
    class PageLoadTrigger(private val provider: GarageViewModel) :
        Function<LoadGarageData, LiveData<Result<List<CLGarageCarModel>>>> {

        override fun apply(input: LoadGarageData): LiveData<Result<List<CLGarageCarModel>>> {
            // run exposes the trigger value's start and pageSize as the request's paging
            // arguments.
            return input.run { provider.repository.fetchAgentCarList(start, pageSize) }
        }

    }

    /**
     * Fields are vars so loadParams can be changed in place instead of being replaced.
     */
    data class LoadGarageData(
        @JvmField var start: Int = 0,
        @JvmField var pageSize: Int = 20
    )

    /**编辑页传入的爱车（"car"）：编辑时沿用它的id与证件信息*/
    private val editingCar: CLGarageCarModel? = handle.get<CLGarageCarModel>("car")

    /**新增车辆：更改异步操作状态为加载中，再触发[addCarTrigger]*/
    fun addCar(brandId: String, brandName: String, brandLogo: String, seriesId: String, seriesName: String,
               carImageUrl: String, carNumberType: CarNumberType, carNumber: String, mileage: String,
               modelId: String, modelName: String) {
        /**
         * Set before the trigger so observers show loading before the request starts;
         * MutationResultObserver later replaces it.
         */
        operationState.value = PayResult.Message()
        /**
         * The id starts empty; addedCar fills it in from the id the repository returns.
         */
        addCarTrigger.value = CLGarageCarModel("", carNumber, carNumberType, seriesId, seriesName, modelId, modelName,
            brandName, brandLogo, carImageUrl, null, null, null, null, null, null, null, mileage)
    }

    /**编辑车辆：在传入的爱车上改车系、车型、品牌、车牌与里程，再触发[editCarTrigger]*/
    fun editCar(brandId: String, brandName: String, brandLogo: String, seriesId: String, seriesName: String,
                carImageUrl: String, carNumberType: CarNumberType, carNumber: String, mileage: String,
                modelId: String, modelName: String) {
        // Without a car in saved state nothing happens, not even the loading state.
        val car = editingCar ?: return
        operationState.value = PayResult.Message()
        // copy keeps the id and every field not listed here, so the edit request resends the car's
        // existing engine number, VIN and registration details.
        editCarTrigger.value = car.copy(carNumber = carNumber, carNumberType = carNumberType, seriesId = seriesId,
            seriesName = seriesName, modelId = modelId, modelName = modelName, brandName = brandName,
            brandLogo = brandLogo, carImageUrl = carImageUrl, mileage = mileage)
    }

    /**
     * Restarts paging at start 1. Example: refreshCarList(10) requests start 1 with pageSize 10,
     * and a returned page of 7 cars sets load-more to Cancelled.
     */
    fun refreshCarList(pageSize: Int = 20) {
        /**更改车辆列表显示状态为：加载中*/
        refreshState.value = PayResult.Message()
        /**开始下拉刷新：改变[refreshTrigger],触发自动刷新*/
        loadParams.run {
            start = 1
            this.pageSize = pageSize
            // setValue notifies even when the same object is set again, so each call starts a new
            // request.
            refreshTrigger.value = this
        }
    }

    /**
     * One mapper class serves both delete and edit, chosen by exec.
     */
    class CarRequestMapper(private val exec: Boolean, private val provider: GarageViewModel) :
        Function<CLGarageCarModel, LiveData<Result<Unit>>> {

        /**[exec]为true时删除车辆，否则提交编辑后的车辆*/
        override fun apply(input: CLGarageCarModel): LiveData<Result<Unit>> {
            return if (exec)
                provider.repository.deleteCar(input.id)
            else
                provider.repository.editCar(
                    input.id,
                    input.carNumber,
                    input.carNumberType.code,
                    input.seriesId,
                    input.modelId,
                    input.modelName,
                    input.engineNumber,
                    input.vin,
                    input.vehicleRegisterCertificateNumber,
                    input.vehicleLicenseRegisterDate,
                    input.mileage,
                    input.orderTime,
                    input.sortPriority
                )
        }

    }

    /**
     * Returns the car from the trigger that started the request, not data from the response.
     */
    class CarFromResultMapper(
        private val fresh: Boolean,
        private val provider: GarageViewModel,
    ) : Function<Result<Unit>, CLGarageCarModel?> {

        /**将请求结果映射为操作的对象，成功返回操作对象，失败返回空[null]*/
        override fun apply(input: Result<Unit>): CLGarageCarModel? {
            // Any result whose getOrNull is null maps to null.
            return if (input.getOrNull() == null) null else provider.run {
                // fresh true picks the edited car; false picks the deleted one.
                if (fresh) editCarTrigger.value else deleteCarTrigger.value
            }
        }

    }

    /**
     * Stateless; carMapper is the one shared instance used by loadCarState.
     */
    class CarResultMapper : Function<Result<CLGarageCarModel>, CLGarageCarModel?> {
        /**将请求结果映射为车辆数据，成功返回数据，失败则返回空[null]*/
        override fun apply(input: Result<CLGarageCarModel>): CLGarageCarModel? {
            return input.getOrNull()
        }

        companion object {
            val carMapper = CarResultMapper()
        }
    }

    /**
     * Stateless; the two companion instances behave the same, one for each list stream.
     */
    class ListResultMapper : Function<Result<List<CLGarageCarModel>>, List<CLGarageCarModel>?> {

        /**将请求结果映射为车辆列表，成功返回数据，失败则返回空[null]*/
        override fun apply(input: Result<List<CLGarageCarModel>>): List<CLGarageCarModel>? {
            return input.getOrNull()
        }

        companion object {
            val refreshListMapper = ListResultMapper()
            val loadMoreListMapper = ListResultMapper()
        }
    }

    /**
     * type 0 handles refresh results; any other value takes the load-more branch.
     */
    class ListLoadObserver(
        private val type: Int, private val provider: GarageViewModel,
    ) : Observer<Result<List<CLGarageCarModel>>> {
        /**
         *请求结果监听，后续根据请求数据确定显示状态
         */
        override fun onChanged(listCars: Result<List<CLGarageCarModel>>) {
            // A null exception counts as success even when the value is null.
            val exc = listCars.exception
            /**下拉刷新*/
            if (type == 0) {
                // On error only refreshState changes. Its message is the CustomException message,
                // or empty for any other exception.
                when {
                    /**请求未失败，判断数据是否是空的，是则显示空页，否则恢复可加载状态*/
                    exc == null -> {
                        val cars = listCars.value as List<*>?
                        if (cars == null || cars.isEmpty()) {
                            // An empty or missing first page sets both states to Cancelled.
                            provider.refreshState.value = PayResult.Cancelled.CANCELLED
                            provider.loadMoreState.value = PayResult.Cancelled.CANCELLED
                        } else {
                            provider.refreshState.value = PayResult.Idle.EMPTY
                            // A short page means no more data. With pageSize 20, a page of 12 cars
                            // sets load-more to Cancelled, while a page of 20 leaves it Idle.
                            if (cars.size < provider.loadParams.pageSize) provider.loadMoreState.value =
                                PayResult.Cancelled.CANCELLED
                            else provider.loadMoreState.value = PayResult.Idle.EMPTY
                        }
                    }
                    /**异常请求，恢复可加载状态，显示错误信息*/
                    else -> provider.refreshState.value = PayResult.Error(
                        exc, (exc as? CustomException)?.message ?: ""
                    )
                }
            }
            /**上拉加载*/
            else {
                when {
                    /**请求未失败，判断数据是否是空的，是则显示空页，否则恢复可加载状态*/
                    exc == null -> {
                        // Load-more stops only on an empty page; a short non-empty page still
                        // leaves it Idle.
                        val cars = listCars.value as List<*>?
                        if (cars == null || cars.isEmpty()) provider.loadMoreState.value =
                            PayResult.Cancelled.CANCELLED
                        else provider.loadMoreState.value = PayResult.Idle.EMPTY
                    }
                    /**异常请求，恢复可加载状态，显示错误信息*/
                    else -> provider.loadMoreState.value = PayResult.Error(
                        exc, (exc as? CustomException)?.message ?: ""
                    )
                }
            }
        }

    }

    /**
     * Shared by add, edit, delete and load, each through its own instance.
     */
    class MutationResultObserver(private val provider: GarageViewModel) : Observer<Result<out Any?>> {

        /**请求结果监听，后续根据请求数据确定显示状态*/
        override fun onChanged(result: Result<out Any?>) {
            val exc = result.exception
            provider.run {
                // An error message is kept only for CustomException; other exceptions get an empty
                // string.
                when {
                    /**请求未失败，判断数据是否是空的，是则显示取消异步操作，否则恢复可加载状态*/
                    exc == null ->
                        operationState.value =
                            if (result.value is Collection<*> && (result.value as Collection<*>).isEmpty())
                                // Only an empty collection counts as cancelled; any other value,
                                // including null, becomes Idle.
                                PayResult.Cancelled.CANCELLED
                            else PayResult.Idle.EMPTY
                    /**异常请求，恢复可加载状态，显示错误信息*/
                    else -> operationState.value = PayResult.Error(
                        exc, if (exc is CustomException) exc.message ?: "" else ""
                    )
                }
            }
        }

    }

}
