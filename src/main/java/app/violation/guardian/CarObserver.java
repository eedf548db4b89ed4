/*
 * Reacts to changes of the selected car and rewires MainFragment's car view and violation button
 * to match. It first stores the car in the owner's selectedCar, so the later steps and other
 * callbacks read the same value. With no car it shows the default image and the add-car entry
 * points. With a car it loads the image and feeds the car to the car and violation view models.
 * Two one-shot flags on the owner, hasAddedViolation and firstLaunch, are cleared here the first
 * time they are seen set.
 */
package app.violation.guardian;

import androidx.lifecycle.Observer;

import com.dratetia.rentaria.model.CarModel;

import app.analytics2.Analytics;
import app.violation.viewmodel.CarGuardianViewModel;
import app.violation.viewmodel.ViolationViewModel3;

import kotlin.text.StringsKt;

import unnamed.CarActionClickListener;

public final class CarObserver implements Observer<Object> {
    public final MainFragment owner;

    public CarObserver(MainFragment mainFragment) {
        this.owner = mainFragment;
    }

    @Override
    public void onChanged(Object o) {
        CarModel carModel = (CarModel) o;
        CarModel carModel2;
        this.owner.selectedCar = carModel;
        // Null means no car: the car view becomes an add-car entry, and the violation button gets
        // its no-car action.
        if (carModel == null) {
            this.owner.getCarGuardianView().showDefaultCarImage();
            this.owner.getCarGuardianView().setOnClickListener(AddCarClickListener.INSTANCE);
            this.owner.showCheckViolation();
            this.owner.getViolationButton().setOnClickListener(new CarActionClickListener(0, this));
        } else {
            this.owner.getCarGuardianView().loadCarImage(carModel);
            this.owner.getCarGuardianView().setOnClickListener(null);
            // When reviewDisabled is set, the car is not sent to the car view model, and the view
            // gets a click action instead.
            if (!this.owner.reviewDisabled) {
                CarGuardianViewModel carViewModel = this.owner.getCarViewModel();
                carViewModel.getCarModelInput().setValue(carModel);
            } else {
                this.owner.getCarGuardianView().setOnClickListener(new CarActionClickListener(1, this));
            }
            ViolationViewModel3 violationViewModel = this.owner.getViolationViewModel();
            violationViewModel.getSelectedCar().setValue(carModel);
        }
        // The flag is cleared before use, so the reselect runs once for each time it is set. It
        // re-reads selectedCar, which holds the carModel stored above.
        if (this.owner.hasAddedViolation) {
            this.owner.hasAddedViolation = false;
            carModel2 = this.owner.selectedCar;
            if (carModel2 != null) {
                this.owner.getViolationViewModel().selectCar(carModel2);
            }
        }
        if (this.owner.firstLaunch) {
            this.owner.firstLaunch = false;
            carModel2 = this.owner.selectedCar;
            if (carModel2 != null) {
                String modelId = carModel2.getModelId();
                // A null or blank (whitespace-only) model id chooses the first label and any other
                // id the second, so the launch event is logged once and only when a car exists.
                boolean noModel = modelId == null || StringsKt.isBlank(modelId);
                String label;
                if (noModel) {
                    label = "有车无车型";
                } else {
                    label = "有车有车型";
                }
                Analytics.onEventValue(this.owner.getContext(), "100_launch", label);
            }
        }
    }
}
