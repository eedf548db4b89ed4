package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.result.PayResult
import app.violation.flow.FetchCodeResultFlow
import com.dratetia.rentaria.model.TaskCashModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

internal suspend fun LiveDataScope<TaskCashModel?>.TaskCashLiveDataBlock(switchFunction: ViolationViewModel5, pair:Pair<String,Number>) {
  val owner = switchFunction
  val repo = owner.repository
  val license = pair.first
  // toInt() truncates fractions, so 2.7 becomes 2.
  val regulation = pair.second.toInt()
  FetchCodeResultFlow(repo, license, regulation)().flowOn(Dispatchers.IO)
      .onEach {
        owner.loadState.value = PayResult.Message("")
      }
      .catch { emit(null) }
      .collect {
        // Failures end up here as null, which leaves loadState at EMPTY.
        if (it == null) {
          owner.loadState.value = PayResult.Idle.EMPTY
        }
        emit(it)
      }
}
