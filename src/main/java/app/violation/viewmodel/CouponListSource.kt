/*
 * Loads the coupon list for one id on the IO dispatcher and posts a Message state when collection
 * starts. Each emitted list, or the null that replaces an error, first updates actionState and is
 * then emitted to the caller's scope.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.result.PayResult
import app.violation.flow.FetchListByKeyFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

/**
 * 列表流 source。
 *
 * 接受 [switchMap] + [couponId]，将“flow→onStart→catch→collect”链路
 * 收敛到 [emitTo]：非空列表给出 Idle，空列表或出错给出 Cancelled。
 */
internal class CouponListSource(
    private val switchMap: CouponActionViewModel,
    private val couponId: String,
) {
    suspend fun emitTo(listScope: LiveDataScope<List<Any>?>) {
        val setVal = switchMap
        flow<List<Any>?> { FetchListByKeyFlow(setVal.actionRepository, couponId).invoke(this as kotlinx.coroutines.flow.FlowCollector<Any?>) }
            .flowOn(Dispatchers.IO)
            .onStart {
                setVal.actionState.value = PayResult.Message("")
            }
            .catch {
                // The error is not rethrown: null is emitted downstream, so collect sets Cancelled
                // and the list LiveData receives null.
                ListErrorHandler().handle(this)
            }.collect {
                // A null list counts as empty here, so both the error path and an empty result end
                // in Cancelled.
                if (it?.isNotEmpty() == true) {
                    setVal.actionState.value = PayResult.Idle.EMPTY
                } else {
                    setVal.actionState.value = PayResult.Cancelled.CANCELLED
                }
                listScope.emit(it)
            }
    }
}
