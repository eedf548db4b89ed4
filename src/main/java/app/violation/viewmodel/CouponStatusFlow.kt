/*
 * Sends a traffic push setting through the action repository on the IO dispatcher and emits
 * whether the first result was true, reporting progress on actionState.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.result.PayResult
import app.violation.flow.setTrafficPushInfoCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

internal class CouponStatusFlow(
    val model: CouponActionViewModel,
    val args: Pair<Boolean, String>
) {

    suspend fun ld(scope: LiveDataScope<Boolean>) {
        flow {

            // Only the first value of the returned flow is taken, and a null or false value counts
            // as false.
            model.actionRepository.setTrafficPushInfoCall(
                args.first, args.second
            ).also { emit(it.first() == true) }
        }.flowOn(
            Dispatchers.IO
        ).onStart {
            model.actionState.value = PayResult.Loading("")
        }.catch<Boolean> {
            // Any upstream failure emits false, so collect still sets actionState to
            // Cancelled.CANCELLED.
            emit(false)
        }.collect {
            model.actionState.value = PayResult.Cancelled.CANCELLED
            scope.emit(it)
        }

    }
}
