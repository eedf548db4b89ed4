/*
 * Retrofit callback that reports a request's outcome to the violation view model. A network
 * failure, an unsuccessful HTTP status, a missing body or a body code other than 0 each post
 * FAILED to resultLiveData. On code 0 it posts SUCCESS. It then clears the stored violations for
 * the id held in the shared reference through CarInfoDao, and finally pushes Unit to unitLiveData.
 */
package app.setting.ui.request;

import androidx.lifecycle.MutableLiveData;

import app.carinfo.CarInfoDao;
import app.setting.ui.request.ResultState.Status;
import com.dratetia.architecture.repo.retrofit.JsonBaseResult;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ChainedResultCallback implements Callback<JsonBaseResult> {
    /**
     * The element is read only when a successful response arrives, not at construction, so it
     * reflects the value at that moment.
     */
    public final Ref.ObjectRef idRef;

    public final ViolationViewModel viewModel;

    @Override
    public void onFailure(@NotNull Call<JsonBaseResult> call, @NotNull Throwable t) {
        Status status = Status.FAILED;

        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // Unlike the other failure paths, this one carries the throwable. The message is empty.
        this.viewModel.resultLiveData.setValue(new ResultState(status, "", t, null));
    }

    @Override
    public void onResponse(@NotNull Call<JsonBaseResult> call, @NotNull Response<JsonBaseResult> response) {
        Status status = Status.FAILED;

        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        MutableLiveData mutableLiveData = null;
        if (response.isSuccessful()) {
            JsonBaseResult jsonBaseResult = response.body();
            if (jsonBaseResult == null || jsonBaseResult.getCode() != 0) {
                MutableLiveData<ResultState> results = this.viewModel.resultLiveData;
                // The server's message is passed on when a body exists. With no body, the message
                // is null.
                ResultState resultState = new ResultState(status, jsonBaseResult != null ? jsonBaseResult.getMessage() : null, null, null);
                results.setValue(resultState);
                return;
            }
            this.viewModel.resultLiveData.setValue(new ResultState(Status.SUCCESS, "", null, null));
            CarInfoDao carInfoDao = CarInfoDao.instance;
            // A null id falls back to -1 before the DAO update.
            int id = -1;
            Integer num = (Integer) this.idRef.element;
            if (num != null) {
                id = num.intValue();
            }
            carInfoDao.updateViolations(id, null);
            mutableLiveData = this.viewModel.unitLiveData;
        } else {
            mutableLiveData = this.viewModel.resultLiveData;
            ResultState failure = new ResultState(status, "", null, null);
            mutableLiveData.setValue(failure);
            return;
        }
        // Reached only on the success path, after resultLiveData already holds SUCCESS and the DAO
        // update has run.
        mutableLiveData.setValue(Unit.INSTANCE);
    }

    public ChainedResultCallback(ViolationViewModel violationViewModel, Ref.ObjectRef idRef) {
        this.viewModel = violationViewModel;
        this.idRef = idRef;
    }
}
