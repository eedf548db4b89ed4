/*
 * Holds the garage service from ServiceLocator and exposes flows that send one add or edit garage
 * car request, each tagged "chaweizhang". No request is sent until its flow is collected, and
 * flowOn moves that work to Dispatchers.IO. ViolationByNumberFlow and ViolationPageFlow reach the
 * same service through the public service field.
 */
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
    /**
     * Looked up once, when the repository is constructed, and shared by every call on this
     * instance.
     */
    val service: GarageApi = ServiceLocator.get(GarageApi::class.java)

    fun queryViolations(
        carLisence: String,
        carLisenceType: String?,
        vehicleModelId: String?,
        familyAutoId: String?,
        familyAutoName: String?,
        engineNumber: String?,
        vin: String?
    ): Flow<JsonResult<String?>?> =
        flow {
            // Nullable fields are passed to addGarageCar as they are; the flow emits one value and
            // then completes.
            emit(
                service.addGarageCar(
                    carLisence,
                    carLisenceType,
                    vehicleModelId,
                    familyAutoId,
                    familyAutoName,
                    engineNumber,
                    vin,
                    "chaweizhang"
                )
            )
        }.flowOn(Dispatchers.IO)

    fun queryViolationDetail(
        garageId: String,
        carLisence: String,
        carLisenceType: String?,
        vehicleModelId: String?,
        familyAutoId: String?,
        familyAutoName: String?,
        engineNumber: String?,
        vin: String?
    ): Flow<JsonBaseResult?> =
        flow {
            // Sends the same fields as queryViolations to editGarageCar, with garageId first.
            emit(
                service.editGarageCar(
                    garageId,
                    carLisence,
                    carLisenceType,
                    vehicleModelId,
                    familyAutoId,
                    familyAutoName,
                    engineNumber,
                    vin,
                    "chaweizhang"
                )
            )
        }.flowOn(Dispatchers.IO)

    /**
     * Always returns true, so any code that checks DataSource sees this source as cacheable.
     */
    override fun isCacheable(): Boolean {
        return true
    }
}
