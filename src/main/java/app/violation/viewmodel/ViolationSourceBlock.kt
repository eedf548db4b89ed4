/*
 * Runs FetchSingleFlow on the IO dispatcher and forwards each item to the LiveData scope,
 * replacing any upstream error with a single null.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.traffic.model.CarTypeList
import app.violation.flow.FetchSingleFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

class ViolationSourceBlock(private val owner: CouponActionViewModel) {

    suspend fun run(scope: LiveDataScope<CarTypeList?>) {
        // The cast lets FetchSingleFlow emit into this typed collector.
        flow<CarTypeList?> { FetchSingleFlow(owner.actionRepository).invoke(this as kotlinx.coroutines.flow.FlowCollector<Any?>) }
            .flowOn(Dispatchers.IO)
            .catch { emit(null) }
            .collect { scope.emit(it) }
    }

}
