/*
 * Shared click listener that, on any click, passes the clicked view's context to the add-car
 * launcher's startQueryViolation. CarObserver installs it on the car view when no car is selected.
 */
package app.violation.guardian;

import android.content.Context;
import android.view.View;

import com.dratetia.rentaria.activity.car.AddCarActivity;

public final class AddCarClickListener implements View.OnClickListener {
    public static final AddCarClickListener INSTANCE = new AddCarClickListener();

    @Override
    public final void onClick(View view) {
        AddCarActivity.AddCarLauncher addCarLauncher = AddCarActivity.AddCarLauncher;
        Context context = view.getContext();
        addCarLauncher.startQueryViolation(context);
    }
}
