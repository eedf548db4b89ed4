/*
 * Watches the current car on the withdraw screen. When the car is null, it writes a fixed marker
 * string into the violation view model's plate input; a non-null car does nothing.
 */
package app.withdraw;

import androidx.lifecycle.Observer;

import com.dratetia.rentaria.activity.withdraw.WithDrawActivity;
import com.dratetia.rentaria.model.CarModel;

import app.violation.viewmodel.ViolationQueryViewModel;

import java.util.Objects;

public final class CarModelObserver implements Observer<CarModel> {
    public final WithDrawActivity activity;

    public CarModelObserver(WithDrawActivity withDrawActivity) {
        this.activity = withDrawActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(CarModel carModel) {
        if (((CarModel) carModel) == null) {
            ViolationQueryViewModel value = this.activity.getViolationViewModel();
            // Throws NullPointerException if the activity returns no violation view model.
            Objects.requireNonNull(value);
            value.getPlateInput().setValue("cwz_fuli_weizhang_tixian");
        }
    }
}
