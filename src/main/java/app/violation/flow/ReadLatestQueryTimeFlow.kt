/*
 * Reads the last stored query time from the private violations preferences file and emits it once
 * per collection.
 */
package app.violation.flow

import android.content.Context
import com.dratetia.rentaria.App
import kotlinx.coroutines.flow.flow

class ReadLatestQueryTimeFlow {

    operator fun invoke() = flow {
        val preferences = App.appContext
                .getSharedPreferences("violations", Context.MODE_PRIVATE)
        // When no time has been saved yet, -1 is emitted.
        emit(preferences.getLong("latestQueryTime", -1L))
    }
}
