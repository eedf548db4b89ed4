/*
 * Runs the wallet query for a task pair and publishes the model to LiveData, and updates the view
 * model's loadState along the way: a message state when the query starts and an empty state when
 * no model arrives.
 */
package app.violation.viewmodel

import android.content.Context
import androidx.lifecycle.LiveDataScope
import app.result.PayResult
import app.violation.flow.walletQueryFlow
import com.dratetia.rentaria.App
import com.dratetia.rentaria.model.TaskCashModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

internal val TaskSignLiveBlock: suspend LiveDataScope<TaskCashModel?>.(ViolationViewModel5, TaskPairModel) -> Unit =
        { viewModel, params ->
    viewModel
            .repository
            .walletQueryFlow(params.violationTotal,
                    params.violationNewTotal,
                    params.isLookVideo)
            .flowOn(Dispatchers.IO)
            .onStart {
                viewModel.loadState.value = PayResult.Message("")
            }
            // 出错时发出空结果
            .catch {
                // This null is handled downstream like an empty response, so errors also end in
                // the empty state.
                emit(null)
            }
// 处理数据
            .collect { model ->
                if (null == model) {
                    viewModel.loadState.value = PayResult.Idle.EMPTY
                } else {
                    val currentTimeMillis = System.currentTimeMillis()
                    val prefs = App.appContext.getSharedPreferences(
                            "task",
                            Context.MODE_PRIVATE)
                    // A non-null model stores the current time under task_sign in the task
                    // preferences, and apply writes it asynchronously.
                    prefs.edit().putLong("task_sign", currentTimeMillis).apply()
                }
                emit(model) // 触发事件
            }
}
