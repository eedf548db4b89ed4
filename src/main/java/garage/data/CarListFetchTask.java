/*
 * Fetches one page of cars for the repository's garage type on a background thread. It converts
 * each record with GarageCarRepository.toCarModel and posts a Result holding the list, or the
 * failure, to a LiveData. The request and the first catalogue lookup inside toCarModel both block,
 * so the task must run off the main thread.
 */
package garage.data;

import androidx.lifecycle.MutableLiveData;

import app.core.CustomException;
import app.core.Result;

import com.dratetia.architecture.repo.retrofit.JsonResult;
import com.dratetia.module.garage.model.CLGarageCarListItemModel;
import com.dratetia.module.garage.model.CLGarageCarModel;
import com.dratetia.module.garage.model.GarageCarListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆列表数据获取任务
 *
 */
public final class CarListFetchTask implements Runnable {
    public final GarageCarRepository repository;
    public final int page;
    public final int pageSize;
    public final MutableLiveData liveData;

    @Override
    public final void run() {
        GarageCarRepository repository = this.repository;
        Result result;
        try {
            // page and pageSize go straight to the server request. The task does no range checks,
            // and the server decides what an out-of-range page returns.
            JsonResult<GarageCarListModel> responseModel = (JsonResult) repository.carApi
                    .getCarList(repository.type.getType(), page, pageSize)
                    .execute()
                    .body();
            String message = null;
            GarageCarListModel data;
            List<CLGarageCarListItemModel> fetchList;
            // The item list is read before the code check but used only after the code has proved
            // to be 0.
            if (responseModel != null && (data = responseModel.getData()) != null) {
                fetchList = data.getList();
            } else {
                fetchList = null;
            }
            ArrayList<CLGarageCarModel> list = new ArrayList<>();
            // A null body or any non-zero code fails the whole page with the server's message, or
            // the empty string.
            if (responseModel == null || responseModel.getCode() != 0) {
                if (responseModel != null) {
                    message = responseModel.getMessage();
                }
                String errorMessage = message == null ? "" : message;
                throw new CustomException(errorMessage);
            }
            // A missing or empty list is still a success, with an empty result.
            if (fetchList != null && !fetchList.isEmpty()) {
                for (CLGarageCarListItemModel item : fetchList) {
                    // Records that toCarModel rejects are dropped silently. For example, a page of
                    // 5 items where one has a blank car number yields 4 models.
                    CLGarageCarModel model = GarageCarRepository.toCarModel(repository, item);
                    if (model != null) {
                        list.add(model);
                    }
                }
            }
            result = new Result<>(list);
        } catch (Throwable e) {
            Result.Failure failure = new Result.Failure(e);
            result = new Result<>(failure);
        }
        // postValue, because this runs on a pool thread and not the main thread.
        liveData.postValue(result);
    }

    public CarListFetchTask(GarageCarRepository repository, int page, int pageSize, MutableLiveData liveData) {
        this.repository = repository;
        this.page = page;
        this.pageSize = pageSize;
        this.liveData = liveData;
    }
}
