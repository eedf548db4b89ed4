package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.core.CustomException
import app.result.PayResult
import app.traffic.model.ViolationRuleInfo
import app.violation.flow.FetchDetailFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class ViolationQueryBlock(
    private val owner: ViolationViewModel,
    private val args: Pair<String, String>
) {

    suspend fun run(scope: LiveDataScope<ViolationRuleInfo?>) {
        // flowOn moves only the fetch onto IO; onStart, catch and collect stay on the liveData
        // block's dispatcher, where resultState is written.
        FetchDetailFlow(owner.serviceHolder, args.first, args.second)
            .flowOn(Dispatchers.IO)
            .onStart { owner.resultState.value = PayResult.Message("") }
            .catch { emit(null) }
            .collect {
                // a null item, also the one emitted for a caught error, marks a failed query
                owner.resultState.value = if (it == null) {
                    PayResult.Error(CustomException(""), "")
                } else {
                    PayResult.Idle.EMPTY
                }
                // The result state is set before the item reaches observers of the scope.
                scope.emit(it)
            }
    }
}
