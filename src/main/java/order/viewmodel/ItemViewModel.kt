/*
 * Fetches two things on demand through MemberViewModel's repo. Setting udeskTrigger to an id
 * requests a customer-service link, and setting orderDetailTrigger to a (number, price) pair
 * requests an order evaluation. Each output unwraps its Result with getOrNull and issues requests
 * only while it is observed. A new trigger value swaps in a fresh request LiveData.
 */
package order.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import app.core.Result
import app.model.CLBCCustomerServiceModel
import app.model.CLBCOrderEvaluateModel as OrderEvaluateModel
import order.repository.CustomerServiceCallback
import app.pay.viewmodel.MemberViewModel
import app.pay.viewmodel.PriceSummaryCallback

class ItemViewModel : ViewModel() {
    val memberViewModel = MemberViewModel()

    val udeskTrigger = MutableLiveData<Int>()
    val customerService = udeskTrigger.switchMap { id ->
        MutableLiveData<Result<CLBCCustomerServiceModel>>().also {
            memberViewModel.repo.value.getUdeskLink(id)
                .enqueue(CustomerServiceCallback(it))
        }
    }.map {
        it.getOrNull()
    }

    val orderDetailTrigger = MutableLiveData<Pair<String, Int>>()
    val orderDetailData = orderDetailTrigger.switchMap { (num, price) ->
        MutableLiveData<Result<OrderEvaluateModel>>().also {
            memberViewModel.repo.value.getOrderDetailStatus(num, price)
                .enqueue(PriceSummaryCallback(it))
        }
    }.map {
        it.getOrNull()
    }
}
