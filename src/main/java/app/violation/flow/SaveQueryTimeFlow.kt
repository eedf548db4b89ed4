/*
 * Saves the query time under latestQueryTime in the private violations preferences, then emits
 * Unit as a completion signal.
 */
package app.violation.flow

import android.content.Context
import com.dratetia.rentaria.App
import kotlinx.coroutines.flow.FlowCollector

class SaveQueryTimeFlow(private val queryTime: Long) {

    suspend fun invoke(collector: FlowCollector<Unit>) {
        App.appContext.getSharedPreferences("violations", Context.MODE_PRIVATE)
            .edit()
            .putLong("latestQueryTime", queryTime)
            .apply()

        collector.emit(Unit)
    }
}
