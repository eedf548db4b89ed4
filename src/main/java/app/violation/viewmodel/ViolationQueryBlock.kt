/*
 * Queries traffic restriction info through the owner's repository on the IO dispatcher, setting
 * actionState to a progress message first. Each item sets Error or Idle.EMPTY and is forwarded to
 * the LiveData scope, null included, so observers still receive a value when the query fails.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.core.CustomException
import app.result.PayResult
import app.traffic.model.ViolationRuleInfo
import app.violation.flow.fetchTrafficRestrictionInfoCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class ViolationQueryBlock(
    private val owner: CouponActionViewModel,
    private val args: Pair<String, String>
) {

    suspend fun run(scope: LiveDataScope<ViolationRuleInfo?>) {
        // The pair's first and second values are passed in that order as the two query arguments.
        owner.actionRepository.fetchTrafficRestrictionInfoCall(args.first, args.second)
            .flowOn(Dispatchers.IO)
            .onStart { owner.actionState.value = PayResult.Message("") }
            .catch { emit(null) }
            .collect {
                // a null item, also the one emitted for a caught error, marks a failed query
                owner.actionState.value = if (it == null) {
                    // The error is built locally with an empty message, so the cause of the
                    // failure is not passed on.
                    PayResult.Error(CustomException(""), "")
                } else {
                    PayResult.Idle.EMPTY
                }
                scope.emit(it)
            }
    }
}
