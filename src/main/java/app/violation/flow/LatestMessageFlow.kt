/*
 * Cold flow that fetches car guardian messages newer than a stored timestamp through the view
 * model's PlatformApi and emits the response once.
 */
package app.violation.flow

import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.rentaria.model.CarGuardianMessageModel
import android.content.Context
import com.dratetia.rentaria.App
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LatestMessageFlow(private val viewModel: CachedImageViewModel) : Flow<JsonResult<CarGuardianMessageModel>?> {

    override suspend fun collect(collector: FlowCollector<JsonResult<CarGuardianMessageModel>?>) {
        val sp = App.appContext.getSharedPreferences("carGuardian", Context.MODE_PRIVATE)
        // Without a saved latestLoadMessageTime, the request is sent with 0. This flow reads the
        // value but never updates it.
        val timestamp = sp.getLong("latestLoadMessageTime", 0L)
        val result = viewModel.violationService.fetchCarGuardianMessages(timestamp)
        @Suppress("UNCHECKED_CAST")
        collector.emit(result as JsonResult<CarGuardianMessageModel>?)
    }
}
