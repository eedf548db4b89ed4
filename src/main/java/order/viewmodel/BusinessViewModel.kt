/*
 * Submits an order form: setting businessTrigger to a (business type, business) pair calls
 * submitOrderForm, and orderForm emits the result unwrapped with getOrNull. Requests go out only
 * while orderForm has an active observer, and each new pair replaces the previous request's
 * LiveData.
 */
package order.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import app.core.Result
import app.model.CLBCOrderForm as OrderForm
import app.pay.viewmodel.ApiRepository
import app.pay.viewmodel.JsonResultCallback

/**
 * Description : 业务相关功能
 */
class BusinessViewModel : ViewModel() {

    val apiRepository = ApiRepository()

    //1 业务提交
    val businessTrigger = MutableLiveData<Pair<Int, String>>()
    val orderForm = businessTrigger.switchMap { (businessType, business) ->
        MutableLiveData<Result<OrderForm>>().also {
            apiRepository.service.value.submitOrderForm(businessType, business).enqueue(JsonResultCallback(it))
        }
    }.map {
        it.getOrNull()
    }
}
