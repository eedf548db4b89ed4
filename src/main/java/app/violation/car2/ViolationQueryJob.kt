/*
 * Reads up to 2500 stored cars and queries violations for each one in order. It triggers a car
 * sync for every result whose code is 0. A code 1001 answer leads to a second detail request that
 * uses the data from the first answer, and only the first value of that request is kept. Errors
 * are swallowed per car and again around the whole chain.
 */
package app.violation.car2

import app.carinfo.CarInfoDao
import com.dratetia.architecture.repo.retrofit.JsonBaseResult
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flattenConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class ViolationQueryJob {
    suspend fun run() {
        val cars = CarInfoDao.instance.queryCars(2500)
        // The sync runs when nothing is stored, but the query loop below still iterates the empty
        // list fetched above, so no violations are queried in that run.
        if (cars.isEmpty()) {
            CarSyncManager.syncCars()
        }
        // Cars are queried one after another; a query error for one car is dropped silently and
        // the remaining cars are still queried.
        cars.asFlow()
            .map { car ->
                val resultFlow = CarSyncManager.carApi.queryViolations(
                    car.carNumber,
                    car.carNumberType.code,
                    car.seriesId,
                    car.modelId,
                    car.modelName,
                    car.engineNumber,
                    car.vin
                )
                // Each car gets its own flow so the catch right after it ends only that car's
                // results.
                flow<JsonBaseResult?> {
                    resultFlow.collect { info ->
                        // code 1001: query again with the data returned by the first request
                        if (info != null && info.code == 1001) {
                            // A null data field becomes an empty confirm code rather than skipping
                            // the detail request.
                            val confirmCode = info.data ?: ""
                            emit(
                                CarSyncManager.carApi.queryViolationDetail(
                                    confirmCode,
                                    car.carNumber,
                                    car.carNumberType.code,
                                    car.seriesId,
                                    car.modelId,
                                    car.modelName,
                                    car.engineNumber,
                                    car.vin
                                ).first()
                            )
                        } else {
                            emit(info)
                        }
                    }
                }.catch { }
            }
            .flattenConcat()
            .catch { }
            .collect { result ->
                if (result != null && result.code == 0) {
                    // Runs once per successful result, so three cars answering code 0 trigger
                    // three syncs.
                    CarSyncManager.syncCars()
                }
            }
    }
}
