/*
 * Handles a tap on a series row. It unwraps the CarSeriesCategory from the captured CarSeriesModel
 * and sets only that category, not the wrapper, as the CarBrandViewModel's selected series.
 */
package app.cashwithdraw;

import android.view.View;

import com.dratetia.rentaria.model.CarSeriesCategory;

import app.car.series.CarSeriesModel;
import app.violation.viewmodel.CarBrandViewModel;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class CarSeriesClickListener implements View.OnClickListener {
    public final CarSeriesAdapter adapter;
    public final CarSeriesModel item;

    @Override
    public final void onClick(View view) {
        CarBrandViewModel viewModel = this.adapter.viewModel;
        CarSeriesCategory carSeriesCategory = this.item.series;
        Objects.requireNonNull(viewModel);
        // A null inner series throws here, before anything is written to the view model.
        Intrinsics.checkNotNullParameter(carSeriesCategory, "series");
        viewModel.getSelectedSeries().setValue(carSeriesCategory);
    }

    public CarSeriesClickListener(CarSeriesAdapter carSeriesAdapter, CarSeriesModel carSeriesModel) {
        this.adapter = carSeriesAdapter;
        this.item = carSeriesModel;
    }
}
