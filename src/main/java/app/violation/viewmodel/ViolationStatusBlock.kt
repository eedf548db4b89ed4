package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.core.CustomException
import app.result.PayResult
import app.traffic.model.CityInfo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart

class ViolationStatusBlock(private val context: ViewModelQueryScope)  {

    /**
     * 加载城市信息，并根据结果更新状态
     */
    suspend fun LiveDataScope<CityInfo?>.run() {
        // Loading is set before the fetch starts; a failure thrown before any item still reaches
        // the null branch below.
        context.viewModel.actionRepository.fetchItem().onStart {
            context.viewModel.actionState.value = PayResult.Loading("")
        }.catch { ViolationStatusErrorBlock().apply { onError(it) } }
        .collect {
            // This branch also handles the null that ViolationStatusErrorBlock emits after an
            // upstream exception, so both cases set the error state.
            if (it == null) {
                context.viewModel.actionState.value = PayResult.Error(CustomException(""), "")
            }else {
                context.viewModel.actionState.value = PayResult.Idle.EMPTY
            }
            emit(it)
        }
    }

}
