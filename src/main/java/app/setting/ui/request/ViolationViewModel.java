/*
 * Holds the Application, lazily created ViolationRecordApi and HostConfig services, and the
 * LiveData that ChainedResultCallback and SaveFlagCallback write to. Outcomes go to
 * resultLiveData, the saved flag to saveHandledLiveData and completion to unitLiveData.
 */
package app.setting.ui.request;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.rentaria.api.ViolationRecordApi;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ViolationViewModel {
    @NotNull
    public final Application application;

    public final Lazy violationRecordLazy;
    public final Lazy hostConfigLazy;

    public final MutableLiveData<Boolean> boolLiveData;

    @NotNull
    public MutableLiveData<ResultState> resultLiveData;

    public final MutableLiveData<Boolean> saveHandledLiveData;

    public final MutableLiveData<Unit> unitLiveData;

    /**
     * Casts the lazy value, which is created on the first call and reused afterwards.
     */
    public final ViolationRecordApi getService() {
        return (ViolationRecordApi) this.violationRecordLazy.getValue();
    }

    public ViolationViewModel(@NotNull Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
        this.resultLiveData = new MutableLiveData<>();
        this.hostConfigLazy = LazyKt.lazy(HostConfigFactory.INSTANCE);
        Lazy recordLazy = LazyKt.lazy(ViolationRecordApiFactory.INSTANCE);
        this.violationRecordLazy = recordLazy;
        new MutableLiveData<>();
        new MutableLiveData<>();
        this.saveHandledLiveData = new MutableLiveData<>();
        this.boolLiveData = new MutableLiveData<>();
        this.unitLiveData = new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
    }
}
