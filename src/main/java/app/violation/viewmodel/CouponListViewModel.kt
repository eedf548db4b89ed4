/*
 * Loads pages of coupons of one type and then the details of the coupons currently shown. reload()
 * clears the page cursor and fires loadTrigger, whose switchMap queries the repository. A
 * successful page stores the returned cursor in nextPos, and every outcome is published to state,
 * mirrored into detailState and emitted to coupons. Setting detailTrigger asks for details of the
 * ids in the current coupons value, so it depends on a list having loaded first.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.core.CustomException
import app.core.Result
import app.result.PayResult
import app.violation.flow.CouponRepository
import com.dratetia.rentaria.model.coupon.CouponDetailModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * 券列表的页面数据加载
 */
class CouponListViewModel(handle: SavedStateHandle) : ViewModel() {

    // 用来触发券列表重新加载的标志
    private val loadTrigger = MutableLiveData<Unit>()

    // 券列表的加载状态
    val state = MutableLiveData<PayResult>()

    // 当前页面的券列表
    val coupons: LiveData<List<CouponDetailModel>?>

    // 用来触发券详的刷新标志
    val detailTrigger = MutableLiveData<Unit>()

    // 券详的状态
    val detailState = MutableLiveData<PayResult>()

    // 刷新券详的结果
    val details: LiveData<List<CouponDetailModel>>

    // 数据仓库
    internal val repository = CouponRepository()

    // 请求分页的位置，首次加载为空
    internal var nextPos: String? = null
    internal val pageSize: Int = 20

    // 券的类型，从页面入参中获取，默认为3
    internal val couponType: Int = handle["type"] ?: 3

    init {
        // 获取券列表
        coupons = loadTrigger.switchMap { liveData<List<CouponDetailModel>?> {
                // nextPos is read when the block starts, so the request uses the cursor left by
                // the previous success, or null right after reload().
                repository.queryCoupons(couponType, nextPos, pageSize)
                    .onStart {
                        // 开始加载时，更新为加载中状态
                        state.value = PayResult.Loading()
                    }
                    .map { result ->
                        val list = result?.data?.list ?: emptyList()
                        // Only code 1 counts as success; any other code, or a null response,
                        // becomes a CustomException carrying the server message or an empty
                        // string.
                        if (result != null && result.code == 1) {
                            // 记录下一页的位置
                            nextPos = result.data?.pos
                            Result<List<CouponDetailModel>>(list)
                        } else {
                            Result<List<CouponDetailModel>>(
                                Result.Failure(CustomException(result?.message ?: "")))
                        }
                    }
                    .catch {
                        // 异常转换为失败结果继续分发
                        emit(Result<List<CouponDetailModel>>(Result.Failure(it)))
                    }
                    .collect {
                        var current: PayResult
                        val exception = it.exception
                        current = if (exception == null) {
                            // 数据有效，根据数据是否为空返回不同的结果
                            val value = it.value
                            // An empty page maps to Cancelled.CANCELLED and a non-empty one to
                            // Idle.EMPTY; a code 1 response with zero items sets
                            // Cancelled.CANCELLED yet still emits an empty list.
                            if (value is Collection<*> && value.isEmpty()) {
                                PayResult.Cancelled.CANCELLED
                            } else {
                                PayResult.Idle.EMPTY
                            }
                        } else {
                            // 根据异常返回对应的执行结果
                            val customException = exception as? CustomException
                            // Exceptions that are not CustomException get an empty message.
                            val message = customException?.message ?: ""
                            PayResult.Error(exception, message)
                        }
                        // detailState follows the list outcome: Idle.EMPTY after a non-empty list,
                        // Cancelled.CANCELLED after an error or an empty list.
                        when (current) {
                            // 同步更新券详的状态
                            is PayResult.Idle -> detailState.value = PayResult.Idle.EMPTY
                            is PayResult.Error, is PayResult.Cancelled -> detailState.value = PayResult.Cancelled.CANCELLED
                            else -> { }
                        }
                        // 分发加载结果
                        state.value = current
                        emit(it.value.takeIf { value -> value !is Result.Failure } as List<CouponDetailModel>?)
                    }

            }

        }

        // 刷新券详
        details = detailTrigger.switchMap {
            liveData {
                // A coupon without an id contributes an empty string, and with no list loaded the
                // repository receives null.
                repository.couponDetails(coupons.value?.map { it.id ?: "" })
                    .collect {
                        emit(it.data ?: emptyList())
                    }
            }
        }
    }

    /**
     * 重新加载数据
     */
    fun reload() {
        // The cursor must be cleared before loadTrigger fires, because the load block reads
        // nextPos when it starts.
        nextPos = null
        loadTrigger.value = Unit
    }
}
