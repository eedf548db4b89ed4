/*
 * Confirm-button handler of the delete dialog that starts deleting the car being edited. If the
 * activity has no car model, nothing happens.
 */
package app.garage.carlist;

import android.content.DialogInterface;

import app.garage.viewmodel.GarageViewModel;
import app.result.PayResult;

import com.dratetia.module.garage.model.CLGarageCarModel;
import com.dratetia.module.garage.ui.CLGarageEditCarActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    public final CLGarageEditCarActivity activity;

    public ConfirmDeleteListener(CLGarageEditCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CLGarageCarModel model = activity.carModel;
        if (model != null) {
            GarageViewModel garageViewModel = activity.garageViewModel;
            if (garageViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("garageViewModel");
                throw null;
            }
            Intrinsics.checkNotNullParameter(model, "model");
            // The Message state is set before the model is pushed to deleteCarTrigger, so
            // observers see a pending state before the delete starts. CarEditStateObserver, for
            // example, shows loading and disables save when it gets a Message.
            garageViewModel.operationState.setValue(new PayResult.Message(null, 1));
            garageViewModel.deleteCarTrigger.setValue(model);
        }
    }
}
