/*
 * Loads violation order details by order number. loadOrderDetail sets the number and a Loading
 * state. The repository source that orderNumber switches to feeds two outputs: detail, which holds
 * the unwrapped model, and stateLiveData, which turns each Result into an Error, Cancelled or Idle
 * state.
 */
package app.carservice.violation.pay

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carservice.model.ViolationOrderDetailModel
import app.core.CustomException
import app.core.Result
import app.result.PayResult

class OrderDetailViewModel : ViewModel() {

    private val repository = CoroutineViewModel(viewModelScope)

    // 订单详情
    val orderNumber = MutableLiveData<String>()
    val detail: LiveData<ViolationOrderDetailModel?>
    private object OrderDetailMapper : Function<Result<ViolationOrderDetailModel>, ViolationOrderDetailModel?> {
        override fun apply(o: Result<ViolationOrderDetailModel>): ViolationOrderDetailModel? =
            o.getOrNull()
    }

    // 加载结果
    val stateLiveData = MediatorLiveData<PayResult>()

    init {
        val orderDetailSource = orderNumber.switchMap {
            repository.loadViolationOrderDetail(it)
        }
        detail = orderDetailSource.map(OrderDetailMapper::apply)

        // As a MediatorLiveData source, this mapping runs only while stateLiveData has an active
        // observer. A value that is an empty collection gives Cancelled. Any other value, null
        // included, gives Idle.EMPTY. An exception gives Error, carrying the CustomException
        // message or "" for any other exception type.
        stateLiveData.addSource(orderDetailSource) {
            val exception = it.exception
            val result = if (exception == null) {
                val r = it.value
                if (r is Collection<*> && r.isEmpty()) PayResult.Cancelled.CANCELLED else PayResult.Idle.EMPTY
            } else {
                val message = (exception as? CustomException)?.message ?: ""
                PayResult.Error(exception, message)
            }
            stateLiveData.value = result
        }
    }

    fun loadOrderDetail(orderNumber: String) {
        this.orderNumber.value = orderNumber
        stateLiveData.value = PayResult.Loading()
    }
}
