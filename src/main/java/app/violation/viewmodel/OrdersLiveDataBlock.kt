/*
 * Loads one page of orders for the outer list view model, reports the outcome through its
 * bannerState, and emits the list, or null after a failure. The page cursor is kept in
 * pendingQuery.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.core.CustomException
import app.core.Result
import app.result.PayResult
import com.dratetia.rentaria.model.OrderListItemModel
import kotlinx.coroutines.flow.*

internal class OrdersLiveDataBlock(private val outer: OrderListViewModel) {

    suspend fun LiveDataScope<List<OrderListItemModel>?>.run() {
        val owner = outer
        owner.repository
                .getOrderList(owner.type, owner.pendingQuery, owner.orderTypeFilter)
                .onStart { owner.bannerState.value = PayResult.Loading() }
                .map { result ->
                    val list = result?.data?.orders ?: emptyList()
                    when {
                        // Only code 0 counts as success; a null result goes to the failure branch
                        // with an empty message.
                        result != null && result.code == 0 -> {
                            // The next run passes this pos back to getOrderList, so null data here
                            // resets the cursor to null.
                            owner.pendingQuery = result.data?.pos
                            Result<List<OrderListItemModel>>(list)
                        }
                        else -> Result<List<OrderListItemModel>>(Result.Failure(
                                CustomException(result?.message ?: "")))
                    }
                }
                .catch { e -> emit(Result(Result.Failure(e))) }
                .collect { res ->
                    val exception = res.exception
                    val value = res.value
                    owner.bannerState.value = when {
                        // Only messages of CustomException are passed on to the state
                        exception != null -> PayResult.Error(exception, (exception as? CustomException)?.message ?: "")
                        // An empty collection maps to Cancelled.CANCELLED; any other value maps to
                        // Idle.EMPTY.
                        value is Collection<*> && value.isEmpty() -> PayResult.Cancelled.CANCELLED
                        else -> PayResult.Idle.EMPTY
                    }
                    // A Result.Failure value becomes null; any other value is cast to the list
                    // type.
                    emit(value.takeIf { it !is Result.Failure } as List<OrderListItemModel>?)
                }
    }
}
