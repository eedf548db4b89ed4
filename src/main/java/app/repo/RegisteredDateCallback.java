/*
 * Retrofit callback that delivers the driving-licence registered-date model into the given
 * MutableLiveData as an app Result. onFailure wraps the transport error; onResponse succeeds only
 * with a body whose data is non-null and fails otherwise.
 */
package app.repo;

import androidx.lifecycle.MutableLiveData;

import com.dratetia.architecture.repo.retrofit.JsonResult;

import app.carservice.model.CarServiceDrivingLicenseRegisteredDateModel;
import app.core.CustomException;
import app.core.Result;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RegisteredDateCallback implements Callback<JsonResult<CarServiceDrivingLicenseRegisteredDateModel>> {

    public RegisteredDateCallback(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    public final MutableLiveData liveData;

    @Override
    public void onFailure(@NotNull Call<JsonResult<CarServiceDrivingLicenseRegisteredDateModel>> call, @NotNull Throwable t) {
        liveData.setValue(new Result<>(new Result.Failure(t)));
    }

    @Override
    public void onResponse(@NotNull Call<JsonResult<CarServiceDrivingLicenseRegisteredDateModel>> call, @NotNull Response<JsonResult<CarServiceDrivingLicenseRegisteredDateModel>> response) {
        Result<? extends CarServiceDrivingLicenseRegisteredDateModel> result;
        try {
            JsonResult<CarServiceDrivingLicenseRegisteredDateModel> body = response.body();
            if (body != null) {
                body.getCode();
            }
            // For example, an HTTP 500 gives a null body, and a 200 reply with null data also
            // fails; only a 200 reply carrying data yields the success Result.
            if (body != null
                    && body.getData() != null) {
                CarServiceDrivingLicenseRegisteredDateModel data = body.getData();
                result = (Result) new Result<>(data);
            } else {
                String message;
                // The message comes from the body when there is one, else it is empty, so an
                // observer may see a CustomException with no text.
                if (body == null || (message = body.getMessage()) == null) {
                    message = "";
                }
                throw new CustomException(message);
            }
        } catch (Throwable exception) {
            result = (Result) new Result<>(new Result.Failure(exception));
        }

        liveData.setValue(result);
    }
}
