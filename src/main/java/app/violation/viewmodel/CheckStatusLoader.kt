/*
 * Streams a check result as Booleans into a LiveData scope, running the request on IO and
 * reporting any upstream failure as false.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.violation.flow.CheckResultFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

class CheckStatusLoader(private val holder: ViolationViewModel5) {

    suspend fun load(scope: LiveDataScope<Boolean>) {
        CheckResultFlow(holder.repository)().flowOn(Dispatchers.IO).catch { emit(false) }
            .collect {
                scope.emit(it)
            }
    }
}
