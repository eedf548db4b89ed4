package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.result.PayResult
import app.violation.flow.UpdateStatusFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

internal class CouponStatusFlow(
    val model: CouponStatusViewModel,
    val args: Pair<Boolean, String>
) {

    suspend fun ld(scope: LiveDataScope<Boolean>) {
        flow {

            UpdateStatusFlow(
                model.serviceHolder, args.first, args.second
            ).also { emit(it()) }
        }.flowOn(
            Dispatchers.IO
        ).onStart {
            model.statusLiveData.value = PayResult.Loading("")
        }.catch<Boolean> {
            emit(false)
        }.collect {
            model.statusLiveData.value = PayResult.Cancelled.CANCELLED
            scope.emit(it)
        }

    }
}
