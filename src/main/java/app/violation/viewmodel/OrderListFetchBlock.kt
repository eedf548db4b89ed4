/*
 * Loads one order list from the repository and publishes it to a LiveData scope, updating the view
 * model's itemState along the way. Responses go through OrderListMapper and become Result values,
 * and thrown errors become failed Results through FlowErrorEmitter. The collector then turns each
 * Result into a PayResult status and either a list or null.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.rentaria.model.OrderListItemModel
import com.dratetia.rentaria.model.OrderListModel
import app.core.CustomException
import app.core.Result
import app.result.PayResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

class OrderListFetchBlock(private val holder: OrderListViewModel) {
    suspend fun invoke(scope: LiveDataScope<List<OrderListItemModel>?>) {
        val vm = holder
        flow<Result<*>> {
            OrderListMapper(holder).map(
                vm
                    .repository
                    .getOrderList(vm.type, vm.pendingQuery, vm.orderTypeFilter)
                    .onStart {
                        // This runs before the first response arrives, so observers see a Message
                        // state while the request is in flight.
                        vm.itemState.setValue(PayResult.Message())
                    },
                this
            )
        }
            .catch {
                // An exception thrown upstream is emitted as a failed Result and does not end the
                // flow, so the collector still reports an Error state.
                FlowErrorEmitter().emit(this, it)
            }
            .collect {
                val result =
                    if (it.exception == null) {
                        // With no exception, an empty collection maps to CANCELLED and anything
                        // else maps to EMPTY; for example, orders [] gives CANCELLED.
                        if ((it.value as? Collection<*>)?.isEmpty() == true) {
                            PayResult.Cancelled.CANCELLED
                        } else {
                            PayResult.Idle.EMPTY
                        }
                    } else {
                        PayResult.Error(
                            it.exception!!,
                            if(it.exception!! is CustomException) (it.exception as CustomException).message ?: ""
                            else ""
                        )
                    }
                vm.itemState.setValue(result)
                // A Failure value publishes null, so observers get null and not the previous list.
                scope.emit(
                    if (it.value is Result.Failure) { null }else{ it.value as List<OrderListItemModel>? }
                )
            }
    }

    class OrderListMapper(private val holder: OrderListViewModel) {
        suspend fun map(source: Flow<JsonResult<OrderListModel?>?>, collector: FlowCollector<Result<List<*>>>) {
            source.collect {
                val data = it?.data
                val orders = data?.orders ?: emptyList<Any>()
                // Only code 0 counts as success. A null response has a null code, so it falls to
                // the failure branch with an empty message.
                if (it?.code == 0) {
                    // pos is stored in pendingQuery, which the next getOrderList call passes back
                    // to the repository.
                    holder.pendingQuery = data?.pos
                    collector.emit(Result(orders))
                } else {
                    collector.emit(Result(Result.Failure(CustomException(it?.message ?: ""))))
                }
            }
        }
    }

    class FlowErrorEmitter{
        suspend fun emit(collector: FlowCollector<Result<*>>, error: Throwable) {
            collector.emit(Result<Any>(Result.Failure(error)))
        }
    }
}
