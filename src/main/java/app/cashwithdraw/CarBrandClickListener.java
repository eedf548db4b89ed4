/*
 * Handles a tap on a brand row: it takes the brand captured at bind time and sets it as the value
 * of the adapter view model's selected-brand holder. Anything observing that value then reacts to
 * the choice.
 */
package app.cashwithdraw;

import android.view.View;

import com.dratetia.rentaria.model.CarBrandCategory;

import app.violation.viewmodel.CarBrandViewModel;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class CarBrandClickListener implements View.OnClickListener {
    public final CarBrandAdapter adapter;
    public final CarBrandCategory brand;

    @Override
    public final void onClick(View view) {
        CarBrandViewModel viewModel = this.adapter.viewModel;
        CarBrandCategory carBrandCategory = this.brand;
        // Throws NullPointerException if the adapter was given no view model.
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(carBrandCategory, "brand");
        viewModel.getSelectedBrand().setValue(carBrandCategory);
    }

    public CarBrandClickListener(CarBrandAdapter carBrandAdapter, CarBrandCategory carBrandCategory) {
        this.adapter = carBrandAdapter;
        this.brand = carBrandCategory;
    }
}
