package order.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.core.Result
import app.model.OrderPayDetail
import app.pay.viewmodel.CheckoutViewModel
import app.pay.viewmodel.ConfigCallback
import app.pay.viewmodel.JsonBaseResultCallback
import app.pay.viewmodel.PlainResultCallback
import app.pay.viewmodel.ResultCallback

/**
 * Description : 订单详情
 */
class OrderViewModel : ViewModel() {
    //1 订单相关
    val repository = CheckoutViewModel()

    /**
     * Each new (type, orderNumber) pair starts one request. switchMap drops the earlier request's
     * result, and nothing runs unless payInfo is observed.
     */
    val payCheckTrigger = MutableLiveData<Pair<Int, String>>()
    val payInfo: LiveData<OrderPayDetail?> =
        Transformations.map(Transformations.switchMap(payCheckTrigger) { (type, orderNumber) ->
            MutableLiveData<Result<OrderPayDetail>>().also {
                repository.repo.getOrderPayInfo(type, orderNumber)
                    .enqueue(ConfigCallback(it))
            }
        }) {
            it.get()
        }

    val payCheckTrigger2 = MutableLiveData<Pair<Int, String>>()
    val payCheckResult = Transformations.map(Transformations.switchMap(payCheckTrigger2) { (type, orderNumber) ->
        MutableLiveData<Result<Unit>>().also {
            repository.repo.payOrderCheck(type, orderNumber)
                .enqueue(JsonBaseResultCallback(it))
        }
    }) {
        // Identity map: the Result reaches observers unchanged, so they see both success and
        // failure.
        it
    }

    val cancelTrigger = MutableLiveData<Pair<Int, String>>()
    val cancelResult = Transformations.map(Transformations.switchMap(cancelTrigger) { (type, orderNumber) ->
        MutableLiveData<Result<Unit>>().also {
            repository.repo.orderCancel(type, orderNumber)
                .enqueue(PlainResultCallback(it))
        }
    }) {
        it
    }

    val deleteTrigger = MutableLiveData<Pair<Int, String>>()
    val deleteResult = Transformations.map(Transformations.switchMap(deleteTrigger) { (type, orderNumber) ->
        MutableLiveData<Result<Unit>>().also {
            repository.repo.orderDelete(type, orderNumber)
                .enqueue(ResultCallback(it))
        }
    }) {
        it
    }

    /**
     * 取消订单
     */
    fun queryOrder(orderType: Int, orderNumber: String) {
        // This sets cancelTrigger, so it sends the cancel request. The outcome arrives on
        // cancelResult. Setting value must happen on the main thread.
        cancelTrigger.value = orderType to orderNumber
    }
}
