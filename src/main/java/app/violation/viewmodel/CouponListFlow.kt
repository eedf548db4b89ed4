/*
 * Loads one page of coupons for the view model's coupon type, starting at its nextPos, and feeds
 * the page to a LiveData builder scope. Each response is wrapped in a Result, detailState tracks
 * loading and outcome, and a successful page advances nextPos for the next call.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.core.CustomException
import app.core.Result
import app.result.PayResult
import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.rentaria.model.coupon.CouponListModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

internal class CouponListFlow(val model: CouponListViewModel) {

    suspend fun ld(scope: LiveDataScope<Any?>) {
        model.repository.queryCoupons(
            model.couponType, model.nextPos, model.pageSize
        ).onStart {
            model.detailState.value = PayResult.Loading()
        }.map<JsonResult<CouponListModel?>?, Result<Any>> {
            val models = it?.data?.list ?: emptyList()
            // Only a non-null response with code 1 counts as success, and it stores the returned
            // pos as the next cursor, even when that pos is null.
            if (it != null && it.code == 1) {
                model.nextPos = it.data?.pos
                return@map Result(models)
            }
            return@map Result(Result.Failure(CustomException(it?.message ?: "")))
        }.catch {
            // Errors thrown upstream, including inside map, become a failed Result, so collect
            // still runs and updates detailState.
            emit(Result(Result.Failure(it)))
        }.collect {
            val exception = it.exception
            model.detailState.value = if (exception == null) {
                // An empty list gives Cancelled.CANCELLED, a non-empty one Idle.EMPTY.
                if ((it.value as? Collection<*>)?.isEmpty() == true) PayResult.Cancelled.CANCELLED else PayResult.Idle.EMPTY
            } else {
                PayResult.Error(exception, (exception as? CustomException)?.message ?: "")
            }
            // a failed page is handed on as null
            scope.emit(
                if (it.value is Result.Failure) null else it.value
            )
        }
    }
}
