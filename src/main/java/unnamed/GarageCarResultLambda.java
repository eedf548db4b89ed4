/*
 * Receives a garage car from CLGarageEditCarActivity and closes that screen. All three ids follow
 * the same steps with a different outcome: put the car in an Intent extra named car, set it as the
 * activity result with code 1001, 1002 or 1003, post a CarAddedEvent, CarUpdatedEvent or
 * CarDeletedEvent on the default EventBus, then finish. Any other id throws a
 * NullPointerException.
 */
package unnamed;

import android.content.Intent;

import com.dratetia.module.garage.model.CLGarageCarModel;
import com.dratetia.module.garage.ui.CLGarageEditCarActivity;

import garage.event.CarAddedEvent;
import garage.event.CarDeletedEvent;
import garage.event.CarUpdatedEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;

public final class GarageCarResultLambda extends Lambda<Unit> implements Function1<CLGarageCarModel, Unit> {
    public final int id;
    public final Object target;

    public GarageCarResultLambda(int i, Object obj) {
        super(1);
        this.id = i;
        this.target = obj;
    }

    @Override
    public final Unit invoke(CLGarageCarModel cLGarageCarModel) {
        int i = this.id;
        if (i == 0) {
            CLGarageCarModel cLGarageCarModel2 = cLGarageCarModel;
            Intrinsics.checkNotNullParameter(cLGarageCarModel2, "it");
            // setResult comes before finish so the caller receives both the code and the car.
            // EventBus subscribers get the same car through the posted event.
            Intent intent = new Intent();
            intent.putExtra("car", cLGarageCarModel2);
            ((CLGarageEditCarActivity) this.target).setResult(1001, intent);
            EventBus.getDefault().post(new CarAddedEvent(cLGarageCarModel2));
            ((CLGarageEditCarActivity) this.target).finish();
            return Unit.INSTANCE;
        } else if (i == 1) {
            CLGarageCarModel cLGarageCarModel3 = cLGarageCarModel;
            Intrinsics.checkNotNullParameter(cLGarageCarModel3, "it");
            Intent intent2 = new Intent();
            intent2.putExtra("car", cLGarageCarModel3);
            ((CLGarageEditCarActivity) this.target).setResult(1002, intent2);
            EventBus.getDefault().post(new CarUpdatedEvent(cLGarageCarModel3));
            ((CLGarageEditCarActivity) this.target).finish();
            return Unit.INSTANCE;
        } else if (i == 2) {
            CLGarageCarModel cLGarageCarModel4 = cLGarageCarModel;
            Intrinsics.checkNotNullParameter(cLGarageCarModel4, "it");
            Intent intent3 = new Intent();
            intent3.putExtra("car", cLGarageCarModel4);
            ((CLGarageEditCarActivity) this.target).setResult(1003, intent3);
            EventBus.getDefault().post(new CarDeletedEvent(cLGarageCarModel4));
            ((CLGarageEditCarActivity) this.target).finish();
            return Unit.INSTANCE;
        } else {
            throw null;
        }
    }
}
