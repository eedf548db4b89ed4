/*
 * Fetches a task cash model for a license and regulation code on IO and publishes it, setting the
 * owner's loadState to a message state first.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.result.PayResult
import app.violation.flow.FetchCodeResultFlow
import com.dratetia.rentaria.model.TaskCashModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

internal suspend fun LiveDataScope<TaskCashModel?>.TaskCashLiveDataBlock(switchFunction: ViolationViewModel5, pair:Pair<String,Number>) {
  val owner = switchFunction
  val repo = owner.repository
  val license = pair.first
  // toInt drops any fraction, so a Double of 2.9 becomes 2.
  val regulation = pair.second.toInt()
  FetchCodeResultFlow(repo, license, regulation)().flowOn(Dispatchers.IO)
      .onStart {
        owner.loadState.value = PayResult.Message("")
      }
      .catch { emit(null) }
      .collect {
        // Results and failures (null) both end up here and leave loadState at EMPTY.
        owner.loadState.value = PayResult.Idle.EMPTY
        emit(it)
      }
}
