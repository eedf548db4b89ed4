/*
 * Loads ticket order details by order number. loadTicketDetail sets a Loading state and then the
 * number. The repository source that orderNumber switches to feeds two outputs: ticket, which
 * holds the unwrapped model, and stateLiveData, which turns each Result into an Error, Cancelled
 * or Idle state.
 */
package app.carservice.violation.pay

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import app.carservice.model.TicketOrderDetailModel
import app.core.CustomException
import app.core.Result
import app.result.PayResult

class TicketViewModel : ViewModel() {

    private val repository = CarServiceViewModel()

    // 订单详情
    val orderNumber = MutableLiveData<String>()
    val ticket: LiveData<TicketOrderDetailModel?>
    private object TicketMapper : Function<Result<TicketOrderDetailModel>, TicketOrderDetailModel?> {

        override fun apply(o: Result<TicketOrderDetailModel>): TicketOrderDetailModel? {
            return o.getOrNull()
        }
    }

    // 加载的过程
    val stateLiveData = MediatorLiveData<PayResult>()

    init {
        val orderDetailSource = orderNumber.switchMap {
            repository.loadTicketOrderDetail(it)
        }
        ticket = orderDetailSource.map(TicketMapper::apply)

        // This mapping runs only while stateLiveData is actively observed. An empty collection
        // value gives Cancelled, and any other value, null included, gives Idle.EMPTY. An
        // exception gives Error with the CustomException message, or "" for any other exception
        // type.
        stateLiveData.addSource(orderDetailSource) {
            val exception = it.exception
            val result = if (exception == null) {
                val r = it.value
                if (r is Collection<*> && r.isEmpty()) {
                    PayResult.Cancelled.CANCELLED
                } else PayResult.Idle.EMPTY
            } else {
                val message = (exception as? CustomException)?.message ?: ""
                PayResult.Error(exception, message)
            }
            stateLiveData.value = result
        }
    }

    fun loadTicketDetail(orderNumber: String) {
        // Loading is set before the number. A result delivered as soon as the number changes
        // therefore replaces Loading instead of being hidden by it.
        stateLiveData.value = PayResult.Loading()
        this.orderNumber.value = orderNumber
    }
}
