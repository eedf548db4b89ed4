package app.holder.source

import kotlinx.coroutines.Dispatchers
import app.converter.ServiceLocator
import app.rentaria.api.GarageApi
import com.dratetia.architecture.repo.retrofit.JsonBaseResult
import com.dratetia.architecture.repo.retrofit.JsonResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ViolationRepository : DataSource {
    val service: GarageApi = ServiceLocator.get(GarageApi::class.java)

    /**
     * Each collection sends a new addGarageCar request and emits its single response.
     */
    fun queryViolations(
        carNumber: String,
        engineNum: String?,
        vin: String?,
        cityCode: String?,
        cityName: String?,
        provinceCode: String?,
        plateConfType: String?
    ): Flow<JsonResult<String?>?> =
        flow {
            emit(
                service.addGarageCar(
                    carNumber,
                    engineNum,
                    vin,
                    cityCode,
                    cityName,
                    provinceCode,
                    plateConfType,
                    "chaweizhang"
                )
            )
        }.flowOn(Dispatchers.IO)

    /**
     * Sends editGarageCar for the given id once per collection. It passes the same fixed tag as
     * every other request here.
     */
    fun queryViolationDetail(
        id: String,
        carNumber: String,
        engineNum: String?,
        vin: String?,
        cityCode: String?,
        cityName: String?,
        provinceCode: String?,
        plateConfType: String?
    ): Flow<JsonBaseResult?> =
        flow {
            emit(
                service.editGarageCar(
                    id,
                    carNumber,
                    engineNum,
                    vin,
                    cityCode,
                    cityName,
                    provinceCode,
                    plateConfType,
                    "chaweizhang"
                )
            )
        }.flowOn(Dispatchers.IO)

    /**
     * Always returns true.
     */
    override fun isCacheable(): Boolean {
        return true
    }
}
