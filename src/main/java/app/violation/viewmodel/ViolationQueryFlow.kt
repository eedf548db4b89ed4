/*
 * Reads the latest query time and the given car's violation result, each on the IO dispatcher, and
 * emits them together as Pairs into a LiveData scope. zip matches the nth value of one flow with
 * the nth of the other and stops when either ends. So if the time flow yields one value and the
 * violations flow yields three, only one Pair is emitted. A failure in either source is caught,
 * and the stream ends without emitting.
 */
package app.violation.viewmodel

import androidx.lifecycle.LiveDataScope
import app.violation.flow.ReadLatestQueryTimeFlow
import app.violation.flow.ReadViolationsByCarFlow
import com.dratetia.rentaria.model.CarModel
import com.dratetia.rentaria.model.ViolationsQueryResultModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.zip

class ViolationQueryFlow(private val car: CarModel, private val host: ViolationViewModel3) {
    suspend operator fun invoke(scope: LiveDataScope<Any?>) {
        // Flow 1: latest query time
        val latestTimeFlow = ReadLatestQueryTimeFlow()().flowOn(Dispatchers.IO)

        // Flow 2: violations for car
        val violationsFlow = ReadViolationsByCarFlow(car)().flowOn(Dispatchers.IO)

        // Pair each query time with the car's violations
        latestTimeFlow
            .zip(violationsFlow) { time, result -> ViolationQueryMapper()(time, result) }
            .catch { e -> ViolationQueryErrorHandler()(this, e) }
            .collect(ViolationQueryEmitter(scope))
    }

    internal class ViolationQueryMapper {
        /**
         * A null result passes through unchanged, so time 5 with null gives Pair(5, null).
         */
        suspend operator fun invoke(time: Long, result: ViolationsQueryResultModel?): Pair<Long, ViolationsQueryResultModel?> {
            return Pair(time, result)
        }
    }

    internal class ViolationQueryErrorHandler {
        suspend operator fun invoke(collector: FlowCollector<Pair<Long, ViolationsQueryResultModel?>>, e: Throwable) {
            // Errors are ignored
        }
    }

    internal class ViolationQueryEmitter(private val scope: LiveDataScope<Any?>) : FlowCollector<Pair<Long, ViolationsQueryResultModel?>> {
        override suspend fun emit(value: Pair<Long, ViolationsQueryResultModel?>) {
            scope.emit(value)
        }
    }
}
