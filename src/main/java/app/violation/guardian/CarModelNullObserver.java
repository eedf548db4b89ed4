/*
 * Watches the selected-car LiveData and shows the fragment's no-car alert with false only when the
 * car is null; non-null cars are ignored here.
 */
package app.violation.guardian;

import androidx.lifecycle.Observer;

import com.dratetia.rentaria.model.CarModel;

public final class CarModelNullObserver implements Observer<CarModel> {
    public final MainFragment fragment;

    public CarModelNullObserver(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public void onChanged(CarModel carModel) {
        if (carModel == null) {
            this.fragment.showNoCarAlert(false);
        }
    }
}
