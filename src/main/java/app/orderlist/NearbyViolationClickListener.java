/*
 * Click handler for a nearby-violation row. It does no navigation itself but writes the row's
 * model into the nearbyViolation value of the adapter's view model, so whatever observes that
 * value reacts to the selection. The view model is read from the adapter at click time rather than
 * captured at construction.
 */
package app.orderlist;

import android.view.View;

import com.dratetia.rentaria.model.NearbyViolationModel;

import app.violation.viewmodel.NearbyViolationViewModel;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class NearbyViolationClickListener implements View.OnClickListener {
    public final NearbyViolationAdapter adapter;
    public final NearbyViolationModel model;

    public NearbyViolationClickListener(NearbyViolationAdapter nearbyViolationAdapter, NearbyViolationModel nearbyViolationModel) {
        this.adapter = nearbyViolationAdapter;
        this.model = nearbyViolationModel;
    }

    @Override
    public final void onClick(View view) {
        NearbyViolationViewModel nearbyViolationViewModel = this.adapter.viewModel;
        NearbyViolationModel nearbyViolationModel = this.model;
        Objects.requireNonNull(nearbyViolationViewModel);
        Intrinsics.checkNotNullParameter(nearbyViolationModel, "model");
        nearbyViolationViewModel.nearbyViolation.setValue(nearbyViolationModel);
    }
}
