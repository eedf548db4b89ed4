package app.withdraw;

import androidx.lifecycle.Observer;

import com.dratetia.rentaria.activity.withdraw.WithDrawActivity;
import com.dratetia.rentaria.model.CarModel;

import app.violation.viewmodel.ViolationQueryViewModel;

import java.util.Objects;

public final class CarModelObserver<T> implements Observer<CarModel> {
    public final WithDrawActivity activity;

    public CarModelObserver(WithDrawActivity withDrawActivity) {
        this.activity = withDrawActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(CarModel carModel) {
        // With no car, a fixed string is written into plate input. A null view model throws at
        // requireNonNull.
        if (((CarModel) carModel) == null) {
            ViolationQueryViewModel value = (ViolationQueryViewModel) this.activity.violationViewModel.getValue();
            Objects.requireNonNull(value);
            value.plateInput.setValue("cwz_fuli_weizhang_tixian");
        }
    }
}
