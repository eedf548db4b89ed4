/*
 * Function1 callback that ignores its argument, finishes the edit-car activity each time it is
 * invoked and returns Unit so it fits a Kotlin lambda slot.
 */
package app.violation.car;

import com.dratetia.rentaria.activity.car.EditCarActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FinishActivityAction extends Lambda<Unit> implements Function1<Object, Unit> {
    public final EditCarActivity $activity;

    public FinishActivityAction(EditCarActivity editCarActivity) {
        super(1);
        this.$activity = editCarActivity;
    }

    @Override
    public Unit invoke(Object o) {
        this.$activity.finish();
        return Unit.INSTANCE;
    }
}
