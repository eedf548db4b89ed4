/*
 * Retrofit callback for the banner list that posts an app Result into the given MutableLiveData:
 * the BannerListModel on success, and a Result.Failure on a transport error, a missing body or
 * missing data.
 */
package app.repo;

import androidx.lifecycle.MutableLiveData;

import com.dratetia.architecture.repo.retrofit.JsonResult;

import app.carservice.model.BannerListModel;
import app.core.CustomException;
import app.core.Result;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResultCallback implements Callback<JsonResult<BannerListModel>> {

    public ResultCallback(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    public final MutableLiveData liveData;

    @Override
    public void onFailure(@NotNull Call<JsonResult<BannerListModel>> call, @NotNull Throwable t) {
        liveData.setValue(new Result<>(new Result.Failure(t)));
    }

    @Override
    public void onResponse(@NotNull Call<JsonResult<BannerListModel>> call, @NotNull Response<JsonResult<BannerListModel>> response) {
        Result<? extends BannerListModel> result;
        try {
            JsonResult<BannerListModel> body = response.body();
            if (body != null) {
                body.getCode();
            }
            // Both checks read the body; a non-2xx reply leaves the body null, so it falls into
            // the failure branch.
            if (body != null
                    && body.getData() != null) {
                BannerListModel data = body.getData();
                result = (Result) new Result<>(data);
            } else {
                String message;
                if (body == null || (message = body.getMessage()) == null) {
                    message = "";
                }
                throw new CustomException(message);
            }
        } catch (Throwable exception) {
            // The catch turns the CustomException thrown above into a failure value, so liveData
            // gets exactly one setValue per response.
            result = (Result) new Result<>(new Result.Failure(exception));
        }

        // setValue needs the main thread, which is where Retrofit's Android callbacks run by
        // default.
        liveData.setValue(result);
    }
}
