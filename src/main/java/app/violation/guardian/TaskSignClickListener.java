/*
 * Handles a click on the violation button when the stored result is stale. If a car is selected,
 * it is selected again in the violation view model. This happens behind a login check when the
 * task preferences hold a positive task_sign value. The click is tracked even when no car is
 * selected.
 */
package app.violation.guardian;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.violation.car2.LoginManager;
import com.dratetia.rentaria.App;
import com.dratetia.rentaria.model.CarModel;

public final class TaskSignClickListener implements View.OnClickListener {
    public final ViolationsResultBinder binder;

    public TaskSignClickListener(ViolationsResultBinder violationsResultBinder) {
        this.binder = violationsResultBinder;
    }

    @Override
    public final void onClick(View view) {
        CarModel carModel = this.binder.fragment.selectedCar;
        if (carModel != null) {

            Context appContext = App.getAppContext();
            SharedPreferences sharedPreferences = appContext.getSharedPreferences("task", Context.MODE_PRIVATE);
            // A missing key reads as 0, so without a recorded sign value the car is selected at
            // once, with no login prompt.
            if (sharedPreferences.getLong("task_sign", 0) > 0) {
                LoginManager loginManager = LoginManager.INSTANCE;
                Context requireContext = this.binder.fragment.requireContext();
                loginManager.requireLogin(requireContext, new LoginManager.LoginCallback() {
                    @Override
                    public void onLoginSuccess() {
                        // Cancelling login does nothing, so the selection is left untouched.
                        TaskSignClickListener.this.binder.fragment.getViolationViewModel().selectCar(carModel);
                    }

                    @Override
                    public void onLoginCancel() {
                    }
                });
            } else {
                this.binder.fragment.getViolationViewModel().selectCar(carModel);
            }
        }
        this.binder.fragment.trackViolationClick();
    }
}
