/*
 * Zero-argument Kotlin lambda holding the inspection start activity; invoking it binds the
 * activity's current inspection data to its views through the static bindInspectionData and
 * returns Unit.
 */
package inspection.listeners;

import com.dratetia.module.carservice.ui.activity.new_yearly_inspection.CLCSInspectionStartActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 车辆年检 Activity 数据展示回调
 */
public final class InspectionReloadAction extends Lambda<Object> implements Function0<Object> {

    public final CLCSInspectionStartActivity activity;

    public InspectionReloadAction(CLCSInspectionStartActivity activity) {
        // super(0) declares the lambda's arity as zero.
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        CLCSInspectionStartActivity.bindInspectionData(activity);
        return Unit.INSTANCE;
    }
}
