/*
 * Handles clicks on a car card in one of two ways chosen by variant, with target always read as a
 * CarObserver. Variant 0 starts the add-car flow through AddCarLauncher from the clicked view's
 * context and then records a violation click on the observer's owner. Variant 1 opens
 * EditCarActivity for the owner's currently selected car, passing its id as an extra. Any other
 * variant throws NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dratetia.rentaria.activity.car.AddCarActivity;
import com.dratetia.rentaria.activity.car.EditCarActivity;
import com.dratetia.rentaria.model.CarModel;
import app.violation.guardian.CarObserver;
import app.violation.guardian.MainFragment;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class CarActionClickListener implements View.OnClickListener {
    // Selects which of the car card's click actions this instance performs.
    public final int variant;
    public final Object target;

    public CarActionClickListener(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.variant;
        if (i == 0) {
            AddCarActivity.AddCarLauncher addCarLauncher = AddCarActivity.AddCarLauncher;
            Intrinsics.checkNotNullExpressionValue(view, "view");
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "view.context");
            // The launcher gets the clicked view's context, and the tracking call on the owner
            // runs only after this start call returns.
            addCarLauncher.startQueryViolation(context);
            ((CarObserver) this.target).owner.trackViolationClick();
        } else if (i == 1) {
            // With no selected car, or a selected car whose id is null, the click does nothing.
            CarModel carModel = ((CarObserver) this.target).owner.selectedCar;
            if (carModel != null) {
                Number id = carModel.getId();
                if (id != null) {
                    // The id Number is narrowed to int, so the edit screen receives it as an int
                    // extra under "carId"; a value beyond int range would be truncated by
                    // intValue.
                    int intValue = id.intValue();
                    EditCarActivity.Companion companion = EditCarActivity.Companion;
                    Intrinsics.checkNotNullExpressionValue(view, "view");
                    Context context2 = view.getContext();
                    Intrinsics.checkNotNullExpressionValue(context2, "view.context");
                    Objects.requireNonNull(companion);
                    Intrinsics.checkParameterIsNotNull(context2, "context");
                    Intent intent = new Intent(context2, EditCarActivity.class);
                    intent.putExtra("carId", intValue);
                    context2.startActivity(intent);
                    return;
                }
                return;
            }
        } else {
            // throw null raises NullPointerException, so only variants 0 and 1 are valid.
            throw null;
        }
    }
}
