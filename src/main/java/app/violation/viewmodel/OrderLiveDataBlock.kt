/*
 * Supplies the body of a LiveData builder that either loads or saves UserThirdInfo, depending on
 * the first element of state. Both paths run their flows on Dispatchers.IO. Only the load path
 * sends values to the LiveData, through LiveDataCollector.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.task.util.UserThirdInfo
import app.violation.flow.SaveThirdInfoFlow
import app.violation.flow.loadThirdInfoFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class OrderLiveDataBlock(private val state: Pair<Boolean, UserThirdInfo?>, private val owner: ViolationViewModel2): suspend (LiveDataScope<UserThirdInfo?>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<UserThirdInfo?>) {
        if(state.first){
             owner.repository.let{ repository ->
                 flow<UserThirdInfo?> {
                     emitAll(loadThirdInfoFlow())
                 }
                     .flowOn(Dispatchers.IO)
                     .catch {
                         // A failed load publishes null instead of throwing, so observers see an
                         // empty value.
                         emit(null)
                     }
                     .collect(LiveDataCollector(scope))

             }
        }else{
            owner.repository.let{ repository ->
                flow {
                    // This saves state.second, which may be null, and collects only to run the
                    // save. Nothing reaches the LiveData scope on this path.
                    emitAll(SaveThirdInfoFlow(state.second)())
                }
                    .flowOn(Dispatchers.IO)
                    .collect()

            }

        }
    }

    class LiveDataCollector(private val scope: LiveDataScope<UserThirdInfo?>):
        FlowCollector<UserThirdInfo?> {
        /**
         * Each loaded value is forwarded unchanged to the LiveData scope.
         */
        override suspend fun emit(value: UserThirdInfo?) {
            scope.emit(value)
        }
    }
}
