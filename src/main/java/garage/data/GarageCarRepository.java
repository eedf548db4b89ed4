/*
 * Gives the garage screens LiveData access to the cars of one garage type. Paged lists and car
 * details are fetched by Runnable tasks on AsyncTask.THREAD_POOL_EXECUTOR. Add, edit and delete
 * are enqueued Retrofit calls whose callbacks fill the LiveData. Every request carries the code of
 * the CLGarageType. toCarModel turns server records into CLGarageCarModel, looking up brand and
 * series labels in CarSeriesLoader's lazily loaded catalogue.
 */
package garage.data;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.Result;
import kotlin.Unit;

import app.converter.ServiceLocator;
import app.core.AppComponent;

import com.dratetia.module.garage.model.CLGarageCarBrandCategory;
import com.dratetia.module.garage.model.CLGarageCarListItemModel;
import com.dratetia.module.garage.model.CLGarageCarModel;
import com.dratetia.module.garage.model.CLGarageCarProductLineCategory;
import com.dratetia.module.garage.model.CLGarageCarSeriesCategory;
import com.dratetia.module.garage.model.CLGarageType;
import com.dratetia.module.garage.model.CarNumberType;

import garage.api.GarageApi;

import java.util.List;

import kotlin.Triple;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class GarageCarRepository extends AppComponent {
    /**
     * Sent with every API request, so a repository sees only cars of this type.
     */
    public final CLGarageType type;
    /**
     * Shared catalogue. Its first getValue blocks on disk and network, which happens inside
     * toCarModel.
     */
    public final CarSeriesLoader seriesDataSource;
    public final GarageApi carApi;

    /**
     * 将返回的车辆模型转换为业务模型
     */
    public static final CLGarageCarModel toCarModel(GarageCarRepository repository, CLGarageCarListItemModel carListItemModel) {
        // Stays null unless the record exists and has a non-blank id and car number. Otherwise
        // every field is copied, and "0" in seriesId, modelId or mileage is treated as absent.
        CLGarageCarModel carModel = null;
        if (carListItemModel != null) {
            String id = carListItemModel.getId();
            if (id != null && !StringsKt.isBlank(id)) {
                String carNumber = carListItemModel.getCarNumber();
                if (carNumber != null && !StringsKt.isBlank(carNumber)) {
                    String seriesId = carListItemModel.getSeriesId();
                    String validSeriesId;
                    // A series id of "0" means no series, the same as null.
                    if (seriesId != null && !Intrinsics.areEqual(seriesId, "0")) {
                        validSeriesId = seriesId;
                    } else {
                        validSeriesId = null;
                    }
                    Triple<CLGarageCarBrandCategory, CLGarageCarProductLineCategory, CLGarageCarSeriesCategory> series;
                    findSeries: {
                        // The catalogue is read only for a non-blank series id, so records without
                        // a series never trigger the lazy load.
                        if (validSeriesId != null && !StringsKt.isBlank(validSeriesId)) {
                            // Searches brands, then product lines, then series. The first series
                            // whose id matches wins, and the labeled break skips the null
                            // assignment below.
                            for (CLGarageCarBrandCategory carBrand : repository.seriesDataSource.seriesCategories.getValue()) {
                                List<CLGarageCarProductLineCategory> productLines = carBrand.getProductLines();
                                if (productLines != null && !productLines.isEmpty()) {
                                    for (CLGarageCarProductLineCategory productLine : productLines) {
                                        List<CLGarageCarSeriesCategory> carSeriesList = productLine.getCarSeriesList();
                                        if (carSeriesList != null && !carSeriesList.isEmpty()) {
                                            for (CLGarageCarSeriesCategory seriesCategory : carSeriesList) {
                                                if (Intrinsics.areEqual(seriesCategory.getSeriesId(), seriesId)) {
                                                    series = new Triple<>(carBrand, productLine, seriesCategory);
                                                    break findSeries;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Reached when the series id is blank or absent, or when no series
                        // matches. The brand and series labels then stay null.
                        series = null;
                    }
                    String brandIcon;
                    String seriesName;
                    String seriesIcon;
                    String brandName;
                    // Example: seriesId "12" matching a series under brand B takes seriesName and
                    // seriesIcon from that series, and brandName and brandIcon from B.
                    if (series != null) {
                        seriesName = series.getThird().getSeriesName();
                        seriesIcon = series.getThird().getSeriesImage();
                        brandName = series.getFirst().getBrandName();
                        brandIcon = series.getFirst().getBrandLogo();
                    } else {
                        seriesName = null;
                        brandName = null;
                        brandIcon = null;
                        seriesIcon = null;
                    }
                    String carId = carListItemModel.getId();
                    String carNumberText = carListItemModel.getCarNumber();
                    CarNumberType carNumberType = CarNumberType.Companion.getByType(carListItemModel.getCarNumberType());
                    String rawSeriesId = carListItemModel.getSeriesId();
                    // The series id is read again with the same "0" rule, so it equals
                    // validSeriesId.
                    String modelSeriesId = rawSeriesId != null && !Intrinsics.areEqual(rawSeriesId, "0") ? rawSeriesId : null;
                    String modelId = carListItemModel.getModelId();
                    // A model id of "0" means no model was chosen and becomes null.
                    String validModelId = modelId != null && !Intrinsics.areEqual(modelId, "0") ? modelId : null;
                    String modelName = carListItemModel.getModelName();
                    String engineNumber = carListItemModel.getEngineNumber();
                    String vin = carListItemModel.getVin();
                    String vehicleRegisterCertificateNumber = carListItemModel.getVehicleRegisterCertificateNumber();
                    Long timeOfFirstRegistration = carListItemModel.getVehicleLicenseRegisterDate();
                    Long timeOfAddingVehicles = carListItemModel.getOrderTime();
                    Integer sortNumber = carListItemModel.getSortPriority();
                    String remark = carListItemModel.getRemark();
                    String mileage = carListItemModel.getMileage();
                    // A mileage of "0" is stored as null. A null mileage stays null, since
                    // areEqual handles null.
                    String validMileage = !Intrinsics.areEqual(mileage, "0") ? mileage : null;
                    // The argument order must follow the CLGarageCarModel constructor exactly,
                    // because several neighbouring parameters are Strings and a swap would still
                    // compile.
                    carModel = new CLGarageCarModel(carId, carNumberText, carNumberType, modelSeriesId, seriesName,
                            validModelId, modelName, brandName, brandIcon, seriesIcon, engineNumber, vin,
                            vehicleRegisterCertificateNumber, timeOfFirstRegistration, timeOfAddingVehicles,
                            sortNumber, remark, validMileage);
                }
            }
        }
        return carModel;
    }

    public GarageCarRepository(@NotNull Application application, @NotNull CLGarageType type, @NotNull CarSeriesLoader seriesDataSource) {
        super(application);
        this.type = type;
        this.seriesDataSource = seriesDataSource;
        // All request methods below go through this service instance.
        carApi = ServiceLocator.locate(GarageApi.class);
    }
    /** 车辆列表的一页，在后台线程请求并转换为业务模型 */
    public final LiveData<Result<List<CLGarageCarModel>>> fetchAgentCarList(int start, int pageSize) {
        // Each call gets a new LiveData, so an observer sees only this page's single Result.
        MutableLiveData<Result<List<CLGarageCarModel>>> liveData = new MutableLiveData<>();
        // start is passed to the task as its page number. The task posts from a pool thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new CarListFetchTask(this, start, pageSize, liveData));
        return liveData;
    }

    /** 单辆车的详情 */
    public final LiveData<Result<CLGarageCarModel>> loadCar(String carId) {
        MutableLiveData<Result<CLGarageCarModel>> liveData = new MutableLiveData<>();
        // The task fetches and converts on a pool thread. It posts a failure when the car is
        // missing or cannot be converted.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new CarDetailFetchTask(this, carId, liveData));
        return liveData;
    }

    /** 新增车辆，成功时结果为新车辆的id */
    public final LiveData<Result<String>> addCar(String carNumber, String carNumberType, String seriesId, String modelId,
                                                 String modelName, String engineNumber, String vin,
                                                 String vehicleRegisterCertificateNumber, Long vehicleLicenseRegisterDate,
                                                 String mileage, Long orderTime, Integer sortPriority) {
        MutableLiveData<Result<String>> liveData = new MutableLiveData<>();
        // Enqueued asynchronously. StringResultCallback succeeds only on code 0 with non-null
        // data, the new car's id.
        carApi.addCar(carNumber, carNumberType, seriesId, modelId, modelName, engineNumber, vin, vehicleRegisterCertificateNumber,
                vehicleLicenseRegisterDate, orderTime, mileage, sortPriority, type.getType()).enqueue(new StringResultCallback(liveData));
        return liveData;
    }

    /** 提交编辑后的车辆 */
    public final LiveData<Result<Unit>> editCar(String id, String carNumber, String carNumberType, String seriesId, String modelId,
                                                String modelName, String engineNumber, String vin,
                                                String vehicleRegisterCertificateNumber, Long vehicleLicenseRegisterDate,
                                                String mileage, Long orderTime, Integer sortPriority) {
        MutableLiveData<Result<Unit>> liveData = new MutableLiveData<>();
        // A success holds Unit. A non-zero code or a missing body becomes a failure carrying the
        // server's message.
        carApi.editCar(id, carNumber, carNumberType, seriesId, modelId, modelName, engineNumber, vin, vehicleRegisterCertificateNumber,
                vehicleLicenseRegisterDate, orderTime, mileage, sortPriority, type.getType()).enqueue(new BaseResultCallback(liveData));
        return liveData;
    }

    /** 删除车辆 */
    public final LiveData<Result<Unit>> deleteCar(String id) {
        MutableLiveData<Result<Unit>> liveData = new MutableLiveData<>();
        // Like editCar, the result is Unit on code 0 and a failure otherwise.
        carApi.deleteCar(id, type.getType()).enqueue(new BaseResultCallbackAlt(liveData));
        return liveData;
    }
}
