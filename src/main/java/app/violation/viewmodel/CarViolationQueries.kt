package app.violation.viewmodel

import androidx.lifecycle.MutableLiveData
import app.result.PayResult
import app.violation.flow.NewViolationCountFlow
import app.violation.flow.OrderHolder
import app.violation.flow.ReadLatestQueryTimeFlow
import app.violation.flow.ReadViolationsByCarFlow
import app.violation.flow.ReportSubmitFlow
import app.violation.flow.SaveQueryTimeFlow
import app.violation.flow.SaveViolationsCacheFlow
import app.violation.flow.VehicleInfoFlow
import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.rentaria.model.CarModel
import com.dratetia.rentaria.model.ViolationsQueryResultModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.zip

/** CarViolationViewModel's queries, the same ones ViolationViewModel3 runs inline. */

/** Server query for one car; a successful result is cached with the query time and emitted. */
fun flowQueryViolations(repository: OrderHolder, car: CarModel): Flow<ViolationsQueryResultModel> = flow {
    VehicleInfoFlow(repository, car).collect { raw ->
        @Suppress("UNCHECKED_CAST")
        val model = (raw as JsonResult<ViolationsQueryResultModel?>?)?.takeIf { it.code == 0 }?.data ?: return@collect
        flow<Unit> { SaveQueryTimeFlow(System.currentTimeMillis()).invoke(this) }.catch { }.collect { }
        flow<Unit> { SaveViolationsCacheFlow(car, model).invoke(this) }.catch { }.collect { }
        emit(model)
    }
}.flowOn(Dispatchers.IO)

/** Last query time and the car's cached violations. */
@Suppress("UNUSED_PARAMETER")
fun flowQueryViolationPage(repository: OrderHolder, car: CarModel): Flow<Pair<Long, ViolationsQueryResultModel?>> =
    ReadLatestQueryTimeFlow()().flowOn(Dispatchers.IO)
        .zip(ReadViolationsByCarFlow(car)().flowOn(Dispatchers.IO)) { time, result -> Pair(time, result) }
        .catch { }

/** Reports the new-violation count for a plate; when the third item is true the stored count is read first. */
@Suppress("UNUSED_PARAMETER")
fun flowQueryCarStatus(repository: OrderHolder, state: MutableLiveData<PayResult>, query: Triple<String, Int, Boolean>): Flow<Unit> = flow {
    var count = query.second
    if (query.third) {
        NewViolationCountFlow().catch { emit(-1) }.collect { count = it }
        if (count == -1) {
            emit(Unit)
            return@flow
        }
    }
    ReportSubmitFlow(repository, query.first, count).catch { }.collect { emit(it) }
}.flowOn(Dispatchers.IO)
