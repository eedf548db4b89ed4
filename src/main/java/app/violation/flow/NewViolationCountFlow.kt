/*
 * Cold flow that emits the stored new-violation count once and then resets it to -1. A second
 * collection therefore emits -1 unless a new count is stored in between.
 */
package app.violation.flow

import android.content.Context
import com.dratetia.rentaria.App
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NewViolationCountFlow : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        val sp = App.appContext.getSharedPreferences("violations", Context.MODE_PRIVATE)
        // A value of -1 means no count is stored.
        val count = sp.getInt("new_violation_count", -1)
        // Reset the stored count after reading it
        App.appContext.getSharedPreferences("violations", Context.MODE_PRIVATE)
        .edit()
        .putInt("new_violation_count", -1)
        .apply()
        collector.emit(count)
    }
}
