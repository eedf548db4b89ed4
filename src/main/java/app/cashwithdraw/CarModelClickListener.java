/*
 * Handles a tap on a model row by setting the captured CarModelModel as the value of the
 * CarModelListViewModel's car-model holder, which is the point where the chosen model leaves the
 * list.
 */
package app.cashwithdraw;

import android.view.View;

import com.dratetia.rentaria.model.CarModelModel;

import app.violation.viewmodel.CarModelListViewModel;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class CarModelClickListener implements View.OnClickListener {
    public final CarModelAdapter adapter;
    public final CarModelModel model;

    @Override
    public final void onClick(View view) {
        CarModelListViewModel viewModel = this.adapter.viewModel;
        CarModelModel carModelModel = this.model;
        // Throws NullPointerException if the adapter was built without a view model.
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(carModelModel, "model");
        viewModel.getCarModel().setValue(carModelModel);
    }

    public CarModelClickListener(CarModelAdapter carModelAdapter, CarModelModel carModelModel) {
        this.adapter = carModelAdapter;
        this.model = carModelModel;
    }
}
