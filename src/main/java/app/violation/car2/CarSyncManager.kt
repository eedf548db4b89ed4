/*
 * Pulls the signed-in user's garage from the remote source, joins each car with brand, product
 * line and series data, and reconciles the local carinfo table with the result. syncCars combines
 * a page flow and a brand flow into CarModel lists off the main thread. For each emitted list it
 * updates, deletes and inserts rows in one transaction, then posts EventCarSync(true); upstream
 * failures post EventCarSync(false). The object registers itself with EventBus when first
 * accessed, so a login event also starts a sync.
 */
package app.violation.car2

import com.dratetia.rentaria.App
import com.dratetia.architecture.repo.retrofit.JsonResult
import com.dratetia.rentaria.model.GarageCarListModel
import com.dratetia.rentaria.model.CarBrandCategory
import com.dratetia.rentaria.model.CarModel
import com.dratetia.rentaria.model.CarNumberType
import com.dratetia.rentaria.model.CarProductLineCategory
import com.dratetia.rentaria.model.CarSeriesCategory
import com.dratetia.rentaria.model.GarageCarListItemModel
import app.carevent.EventCarSync
import app.carinfo.CarInfoDao
import app.holder.source.CarBrandDataSource
import app.holder.source.CarBrandLoader
import app.holder.source.DataSourceRegistry
import app.holder.source.ViolationPageFlow
import app.holder.source.ViolationRepository
import login.model.IntHolder
import app.account.LoginChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

object CarSyncManager {
    val carApi= DataSourceRegistry.getDataSource(ViolationRepository::class.java)
    private val carDao= DataSourceRegistry.getDataSource(CarBrandDataSource::class.java)

    /**
     * Registration happens only when the object is first touched, so onLogin receives events only
     * after something has referenced CarSyncManager.
     */
    init {
        EventBus.getDefault().register(this)
    }

    fun observeCarModels(): Flow<CarModel?> = flow {
        // queryCars(1) limits the read to one row, and getOrNull(0) turns an empty table into a
        // null emission instead of an exception.
        emit(CarInfoDao.instance.queryCars(1).getOrNull(0))
    }.flowOn(Dispatchers.IO)

    fun syncCars() {
        if (!LoginChecker.isLoggedIn(App.getAppContext())) {
            return
        }
        GlobalScope.launch(Dispatchers.IO) {

            // the whole garage: the remote list replaces the cache, which is read up to 2500 cars below
            val pageFlow = ViolationPageFlow(carApi, 0, 2500).flowOn(Dispatchers.IO)
            val carFlow = flow<List<GarageCarListItemModel?>> {
                pageFlow.collect {
                    val carList = (it as JsonResult<GarageCarListModel?>?)?.data?.list
                    // Null or empty pages are dropped, so an empty garage never reaches combine
                    // and the cache is left as it was rather than cleared.
                    if (!carList.isNullOrEmpty()) emit(carList)

                }
            }
            val brandFlow = flow<List<CarBrandCategory>> { CarBrandLoader(carDao).load(this) }.flowOn(Dispatchers.IO)
            // combine waits until both flows have emitted once, then recomputes on each new value
            // of either, so every page or brand update yields a full list.
            val combineFlow = combine(carFlow, brandFlow) { carList, categories ->
                return@combine carList.mapNotNull {
                    if (it == null) return@mapNotNull null
                    val carType = CarNumberType.getByTypeCode(it.carNumberType)
                    // Cars with an unknown plate type code, or with a blank id or plate, are
                    // dropped.
                    if (carType == null || it.id.isNullOrBlank() || it.carNumber.isNullOrBlank()
                    ) {
                        return@mapNotNull null
                    }
                    var series: Triple<CarBrandCategory, CarProductLineCategory, CarSeriesCategory>? = null
                    val seriesId = it.seriesId
                    // A series id of "0" is handled like a missing one, so such cars get no brand,
                    // series name or image.
                    if (!seriesId.isNullOrBlank() && seriesId != "0") {
                        brandList@ for (brand in categories) {
                            if (brand.productLines.isNullOrEmpty()) continue
                            productLine@ for (productLine in brand.productLines) {
                                if (productLine.carSeriesList.isNullOrEmpty()) continue
                                for (seriesModel in productLine.carSeriesList) {
                                    if (seriesModel.seriesId == seriesId) {
                                        series = Triple(brand, productLine, seriesModel)
                                        // The search stops at the first series whose id matches,
                                        // leaving the Triple as brand, product line, series.
                                        break@brandList
                                    }
                                }
                            }
                        }
                    }
                    return@mapNotNull CarModel(
                        carNumber = it.carNumber,
                        carNumberType = carType,
                        id = null,
                        garageId = it.id,
                        seriesId = seriesId,
                        seriesName = series?.third?.seriesName,
                        modelId = it.modelId,
                        modelName = it.modelName,
                        brandName = series?.first?.brandName,
                        brandLogo = series?.first?.brandLogo,
                        carImageUrl = series?.third?.seriesImage,
                        engineNumber = it.engineNumber,
                        vin = it.vin,
                        registerDate = it.vehicleLicenseRegisterDate
                    )
                }
            }.flowOn(Dispatchers.Default)
            // catch only sees failures from the combined upstream; an exception thrown in the
            // database block below does not post EventCarSync(false).
            combineFlow.catch {
                EventBus.getDefault().post(EventCarSync(false))
            }.collect {
                val cacheCars = CarInfoDao.instance.queryCars(2500)
                val db = CarInfoDao.dbHelper.writableDatabase
                db.beginTransaction()
                try {
                    // update cars already cached, delete the cached ones no longer remote, insert the new ones
                    val temp = ArrayList<CarModel>()
                    temp.addAll(cacheCars)
                    val insertCars = ArrayList<CarModel>()
                    for (car in it) {
                        // A cached car is matched when it equals the remote one under CarModel
                        // equality; matched cars are removed from temp, so whatever stays in temp
                        // was not found remotely.
                        val firstOrNull = cacheCars.firstOrNull { it2 -> car == it2 }
                        if (firstOrNull != null) {
                            temp.remove(firstOrNull)
                            db.update("carinfo", CarInfoDao.instance.toContentValues(car), "id = ?", arrayOf(firstOrNull.id.toString()))
                        } else insertCars.add(car)
                    }
                    if (temp.isNotEmpty()) {
                        // One placeholder is built per leftover car, so three leftovers give "id
                        // in (?, ?, ?)" bound to their three ids.
                        db.delete("carinfo", "id in (${temp.joinToString { "?" }})", temp.map { car -> car.id.toString() }.toTypedArray())
                    }
                    insertCars.forEach { db.insert("carinfo", null, CarInfoDao.instance.toContentValues(it)) }
                    db.setTransactionSuccessful()
                } finally {
                    // endTransaction rolls back if setTransactionSuccessful was not reached, so a
                    // failed update, delete or insert leaves the table unchanged.
                    db.endTransaction()
                }
                // This is posted after each collected list, so several pages or brand updates can
                // post several success events.
                EventBus.getDefault().post(EventCarSync(true))
            }
        }
    }

    @Subscribe
    fun onLogin(event: IntHolder) {
        // Login is checked here and again in syncCars; this launch only moves that work off the
        // posting thread.
        if (LoginChecker.isLoggedIn(App.getAppContext())) {
            GlobalScope.launch(Dispatchers.IO) {
                syncCars()
            }
        }
    }
}
