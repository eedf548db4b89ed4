/*
 * Loads one car by id on a background thread and posts either the converted model or a failure to
 * a LiveData. It makes a blocking request through the repository's API with the repository's
 * garage type. The payload then goes through GarageCarRepository.toCarModel, which may itself load
 * the series catalogue on first use.
 */
package garage.data;

import androidx.lifecycle.MutableLiveData;

import app.core.CustomException;
import app.core.Result;

import com.dratetia.architecture.repo.retrofit.JsonResult;
import com.dratetia.module.garage.model.CLGarageCarListItemModel;
import com.dratetia.module.garage.model.CLGarageCarModel;

/**
 * 车辆详情数据获取任务
 *
 */
public final class CarDetailFetchTask implements Runnable {
    public final GarageCarRepository repository;
    public final String carId;
    public final MutableLiveData liveData;

    @Override
    public final void run() {
        GarageCarRepository repository = this.repository;
        Result result;
        try {
            // execute() blocks, so run() must stay off the main thread. The repository submits it
            // to AsyncTask.THREAD_POOL_EXECUTOR.
            JsonResult<CLGarageCarListItemModel> responseModel = (JsonResult) repository.carApi
                    .getCarInfo(carId, repository.type.getType())
                    .execute()
                    .body();
            // A code 0 response without data is a failure here. It is reported with the server's
            // message, or the empty string when there is none.
            if (responseModel == null || responseModel.getCode() != 0 || responseModel.getData() == null) {
                String message;
                if (responseModel != null) {
                    message = responseModel.getMessage();
                } else {
                    message = null;
                }
                String errorMessage = message == null ? "" : message;
                throw new CustomException(errorMessage);
            }
            CLGarageCarModel model = GarageCarRepository.toCarModel(repository, responseModel.getData());
            // toCarModel gives null when the id or the car number is missing or blank, so such a
            // record is reported as a car that does not exist.
            if (model == null) {
                throw new CustomException("车辆不存在");
            }
            result = new Result<>(model);
        } catch (Throwable e) {
            Result.Failure failure = new Result.Failure(e);
            result = new Result<>(failure);
        }
        // postValue is needed because this runs on a pool thread. Every path, including any thrown
        // error, ends at this single post.
        liveData.postValue(result);
    }

    public CarDetailFetchTask(GarageCarRepository repository, String carId, MutableLiveData liveData) {
        this.repository = repository;
        this.carId = carId;
        this.liveData = liveData;
    }
}
