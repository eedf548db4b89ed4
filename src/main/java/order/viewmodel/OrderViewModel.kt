/*
 * Drives four order actions, each keyed by an (order type, order number) pair: pay info lookup,
 * pay status check, cancel and delete. Setting a trigger makes the matching call on
 * CheckoutViewModel's repo, and that trigger's output LiveData delivers the response. cancelOrder
 * is the only helper that sets a trigger; the other triggers are set directly. Calls go out only
 * while the output is observed, and setting an equal pair again still sends a new request.
 */
package order.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import app.core.Result
import app.model.CLBCOrderPayDetail as OrderPayDetail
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

    val payCheckTrigger = MutableLiveData<Pair<Int, String>>()
    val payInfo: LiveData<OrderPayDetail?> =
        payCheckTrigger.switchMap { (type, orderNumber) ->
            MutableLiveData<Result<OrderPayDetail>>().also {
                repository.getRepo().getPayInfo(type, orderNumber)
                    .enqueue(ConfigCallback(it))
            }
        }.map {
            // This is a safe cast, so any value that is not an OrderPayDetail emits null instead
            // of throwing.
            it.value as? OrderPayDetail
        }

    val payCheckTrigger2 = MutableLiveData<Pair<Int, String>>()
    val payCheckResult = payCheckTrigger2.switchMap { (type, orderNumber) ->
        MutableLiveData<Result<Unit>>().also {
            repository.getRepo().checkPayStatus(type, orderNumber)
                .enqueue(JsonBaseResultCallback(it))
        }
    }.map {
        // This is an identity map, so the Result reaches observers unchanged, failures included.
        it
    }

    val cancelTrigger = MutableLiveData<Pair<Int, String>>()
    val cancelResult = cancelTrigger.switchMap { (type, orderNumber) ->
        MutableLiveData<Result<Unit>>().also {
            repository.getRepo().cancelOrder(type, orderNumber)
                .enqueue(PlainResultCallback(it))
        }
    }.map {
        it
    }

    val deleteTrigger = MutableLiveData<Pair<Int, String>>()
    val deleteResult = deleteTrigger.switchMap { (type, orderNumber) ->
        MutableLiveData<Result<Unit>>().also {
            repository.getRepo().deleteOrder(type, orderNumber)
                .enqueue(ResultCallback(it))
        }
    }.map {
        it
    }

    /**
     * 取消订单
     */
    fun cancelOrder(orderType: Int, orderNumber: String) {
        // Must be called on the main thread, because it assigns value directly.
        cancelTrigger.value = orderType to orderNumber
    }
}
