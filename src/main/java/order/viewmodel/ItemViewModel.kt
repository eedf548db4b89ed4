package order.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.core.Result
import app.model.CLBCCustomerServiceModel
import app.model.OrderEvaluateModel
import order.repository.CustomerServiceCallback
import app.pay.viewmodel.MemberViewModel
import app.pay.viewmodel.PriceSummaryCallback

class ItemViewModel : ViewModel() {
    val memberViewModel = MemberViewModel()

    val udeskTrigger = MutableLiveData<Int>()
    /**
     * A new id replaces the earlier source. The lookup runs only while customerService is
     * observed.
     */
    val customerService = Transformations.map(Transformations.switchMap(udeskTrigger) { id ->
        MutableLiveData<Result<CLBCCustomerServiceModel>>().also {
            memberViewModel.repo.value.getUdeskLink(id)
                .enqueue(CustomerServiceCallback(it))
        }
    }) {
        it.get()
    }

    val orderDetailTrigger = MutableLiveData<Pair<String, Int>>()
    /**
     * The pair is (order number, price), passed to getOrderPrice in that order.
     */
    val orderDetailData = Transformations.map(Transformations.switchMap(orderDetailTrigger) { (num, price) ->
        MutableLiveData<Result<OrderEvaluateModel>>().also {
            memberViewModel.repo.value.getOrderPrice(num, price)
                .enqueue(PriceSummaryCallback(it))
        }
    }) {
        it.get()
    }
}
