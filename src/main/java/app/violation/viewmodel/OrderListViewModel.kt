/*
 * Holds an order list screen's categories, items and banners as LiveData, each built by switchMap
 * over a trigger, so loading starts when loadCategories, reloadItems or loadMoreEvent sets a
 * value. Categories are fetched here. Items and banners are built by block classes given this view
 * model. Outcomes go to separate PayResult state LiveData.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.core.CustomException
import app.result.PayResult
import app.violation.flow.OrderListRepository
import com.dratetia.architecture.repo.retrofit.JsonListResult
import com.dratetia.rentaria.model.OrderListCategoryModel
import com.dratetia.rentaria.model.OrderListItemModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class OrderListViewModel(savedState: SavedStateHandle) : ViewModel() {

    /**
     * Falls back to "0" when the saved state has no type.
     */
    val type: String = savedState["type"] ?: "0"

    val orderTypeFilter: String? = savedState["orderTypes"]

    val repository = OrderListRepository()

    private val categoryTrigger: MutableLiveData<Unit> = MutableLiveData()

    val categoryState: MutableLiveData<PayResult> = MutableLiveData()

    /**
     * Each categoryTrigger value swaps in a new liveData block, so every loadCategories call makes
     * a new request.
     */
    val categories: LiveData<List<OrderListCategoryModel>?> = categoryTrigger.switchMap {
        liveData {
            val source = repository.getOrderCategories()
                .flowOn(Dispatchers.IO)
                .onStart {
                    // onStart sits after flowOn, so it runs on the liveData coroutine's
                    // dispatcher, where setting value is allowed.
                    categoryState.value = PayResult.Message()
                }
            // 把接口返回转换成Result，code不为0或没有数据时视为失败
            flow<Result<List<OrderListCategoryModel>>> {
                source.collect { result: JsonListResult<OrderListCategoryModel>? ->
                    val data = result?.data
                    if (result != null && result.code == 0 && data != null) {
                        emit(Result.success(data))
                    } else {
                        // A null response still becomes a failure, with an empty message.
                        emit(Result.failure(CustomException(result?.message ?: "")))
                    }
                }
            }.catch {
                // An exception thrown upstream is turned into a failure Result, so the collector
                // below still updates the state and emits null.
                emit(Result.failure(it))
            }.collect { result ->
                val error = result.exceptionOrNull()
                categoryState.value = if (error == null) {
                    val list = result.getOrNull()
                    // A successful empty list sets Cancelled.CANCELLED, and a non-empty one sets
                    // Idle.EMPTY.
                    if (list != null && list.isEmpty()) PayResult.Cancelled.CANCELLED else PayResult.Idle.EMPTY
                } else {
                    PayResult.Error(error, (error as? CustomException)?.message ?: "")
                }
                //如果列表是空的，调用方法处理空数值的情况
                if (result.getOrNull().isNullOrEmpty()) {
                    // This also runs on failure, because getOrNull is then null.
                    bannerState.value = PayResult.Cancelled.CANCELLED
                }
                emit(result.getOrNull())
            }
        }
    }

    private val itemTrigger: MutableLiveData<Unit> = MutableLiveData()

    val itemState: MutableLiveData<PayResult> = MutableLiveData()

    var pendingQuery: String? = null

    val items: LiveData<List<OrderListItemModel>?> = itemTrigger.switchMap {
        liveData { OrderListFetchBlock(this@OrderListViewModel).invoke(this) }
    }

    @JvmField val loadMoreEvent: MutableLiveData<Unit> = MutableLiveData()

    val bannerState: MutableLiveData<PayResult> = MutableLiveData()

    val banners: LiveData<List<OrderListItemModel>?> = loadMoreEvent.switchMap {
        liveData { with(OrdersLiveDataBlock(this@OrderListViewModel)) { run() } }
    }

    fun loadCategories() {
        categoryTrigger.value = Unit
    }

    fun reloadItems() {
        // Clears the query before triggering, so each reload begins without one.
        pendingQuery = null
        itemTrigger.value = Unit
    }

}
