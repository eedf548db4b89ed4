/*
 * Loads city info into LiveData and mirrors each outcome into the action state of
 * CouponActionViewModel. Loading is set on start. A thrown error is turned into null by
 * ViolationStatusErrorBlock, which then passes through collect, so it ends as the Error state plus
 * a null value.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.core.CustomException
import app.result.PayResult
import app.traffic.model.CityInfo
import app.violation.flow.FetchItemFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart

class ViolationStatusBlock(private val context: CouponActionViewModel)  {

    /**
     * 加载城市信息，并根据结果更新状态
     */
    suspend fun LiveDataScope<CityInfo?>.run() {
        // The cast lets the CityInfo? collector be passed where FetchItemFlow takes a
        // FlowCollector<Any?>.
        flow<CityInfo?> { FetchItemFlow(context.actionRepository).invoke(this as kotlinx.coroutines.flow.FlowCollector<Any?>) }.onStart {
            context.actionState.value = PayResult.Loading("")
        }.catch { ViolationStatusErrorBlock().apply { onError(it) } }
        .collect {
            // Null is the only failure signal here, so the Error state always carries an empty
            // CustomException message.
            if (it == null) {
                context.actionState.value = PayResult.Error(CustomException(""), "")
            }else {
                context.actionState.value = PayResult.Idle.EMPTY
            }
            // Every value, null included, is re-emitted, so LiveData observers get null on
            // failure.
            emit(it)
        }
    }

}
