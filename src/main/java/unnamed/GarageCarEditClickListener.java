/*
 * Handles clicks on a garage car list item, where adapter is a CarListAdapter and car is the
 * item's CLGarageCarModel. Variant 0 opens CLGarageEditCarActivity for a result, passing the car
 * and the view model's currently selected garage type. Variant 1 stores the car as the view
 * model's selected car without opening any screen. Any other variant throws NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.dratetia.module.garage.model.CLGarageCarModel;
import com.dratetia.module.garage.model.CLGarageType;
import com.dratetia.module.garage.ui.CLGarageEditCarActivity;
import app.garage.viewmodel.CarEditViewModel;
import app.garage.list.CarListAdapter;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class GarageCarEditClickListener implements View.OnClickListener {
    // Selects which of the list item's click actions this instance performs.
    public final int variant;
    public final Object adapter;
    public final Object car;

    public GarageCarEditClickListener(int i, Object obj, Object obj2) {
        this.variant = i;
        this.adapter = obj;
        this.car = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                CLGarageType value = ((CarListAdapter) this.adapter).viewModel.selectedType.getValue();
                // With no garage type selected yet the click is ignored, since the edit screen is
                // started here only with both extras present.
                if (value != null) {
                    ComponentActivity activity = ((CarListAdapter) this.adapter).activity;
                    CLGarageCarModel car = (CLGarageCarModel) this.car;
                    Intrinsics.checkNotNullExpressionValue(value, "it");
                    Intrinsics.checkParameterIsNotNull(activity, "activity");
                    Intrinsics.checkParameterIsNotNull(car, "car");
                    Intrinsics.checkParameterIsNotNull(value, "type");
                    Intent intent = new Intent(activity, CLGarageEditCarActivity.class);
                    // putExtra needs the car model and the type to be values an Intent can carry,
                    // such as Serializable or Parcelable, for this call to compile.
                    intent.putExtra("car", car);
                    intent.putExtra("garageType", value);
                    // The result comes back to the adapter's activity with request code 102, which
                    // its result handler has to match.
                    activity.startActivityForResult(intent, 102);
                    return;
                }
                return;
            case 1:
                CarEditViewModel carEditViewModel = ((CarListAdapter) this.adapter).viewModel;
                CLGarageCarModel model = (CLGarageCarModel) this.car;
                Objects.requireNonNull(carEditViewModel);
                Intrinsics.checkParameterIsNotNull(model, "model");
                // The tapped model becomes the value of the view model's selectedCar.
                carEditViewModel.selectedCar.setValue(model);
                return;
            default:
                throw null;
        }
    }
}
