/*
 * Sends a selected car back from the car list screen. For a non-null model it puts the car in the
 * result intent under "car" with RESULT_OK (-1), posts a CarSelectedEvent on the default EventBus,
 * and finishes the activity. A null value is ignored.
 */
package app.garage.carlist;

import android.content.Intent;

import androidx.lifecycle.Observer;

import garage.event.CarSelectedEvent;

import com.dratetia.module.garage.model.CLGarageCarModel;
import com.dratetia.module.garage.ui.CLGarageCarListActivity;

import org.greenrobot.eventbus.EventBus;

public final class CarSelectedObserver<T> implements Observer<CLGarageCarModel> {

    public final CLGarageCarListActivity activity;

    public CarSelectedObserver(CLGarageCarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(CLGarageCarModel model) {
        if (model != null) {
            Intent intent = new Intent();
            int defaultPage = CLGarageCarListActivity.DEFAULT_PAGE;
            intent.putExtra("car", model);
            activity.setResult(-1, intent);
            EventBus.getDefault().post(new CarSelectedEvent(model));
            activity.finish();
        }
    }
}
