/*
 * Finishes the car-model picker with the tapped model. The whole model object goes under "model",
 * its name and id go in as separate extras, and the result is RESULT_OK.
 */
package app.violation.car;

import android.content.Intent;

import com.dratetia.rentaria.activity.car.CarModelListActivity;
import com.dratetia.rentaria.model.CarModelModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 车型列表选中事件处理
 */
public final class CarModelSelectedHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final CarModelListActivity activity;

    public CarModelSelectedHandler(CarModelListActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Object x) {
        CarModelModel it = (CarModelModel) x;
        Intent putExtra = new Intent().putExtra("model", it);
        // The garage module's edit page reads the pick as plain strings.
        putExtra.putExtra("modelName", it.getName()).putExtra("modelId", it.getYicheId());
        // -1 is Activity.RESULT_OK. The result is set before finish() so the caller receives it
        // with the intent.
        this.activity.setResult(-1, putExtra);
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
