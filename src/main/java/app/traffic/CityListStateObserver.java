/*
 * Maps each PayResult state of the city list request onto the activity's loading view. A Loading
 * state shows loading, and the CANCELLED constant shows the "no restricted cities" empty text. Any
 * other state, null included, hides the view.
 */
package app.traffic;

import androidx.lifecycle.Observer;

import app.result.PayResult;

import com.dratetia.rentaria.activity.traffic.TrafficCityListActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CityListStateObserver implements Observer<PayResult> {
    public final TrafficCityListActivity activity;


    @Override
    public void onChanged(PayResult t) {
        PayResult state = (PayResult) t;
        if (state instanceof PayResult.Loading) {
            activity.loadingView.alertView.showLoading();
        } else if (Intrinsics.areEqual(state, PayResult.Cancelled.CANCELLED)) {
            activity.loadingView.showEmpty("暂无限行城市");
        } else {
            activity.loadingView.hide();
        }
    }

    public CityListStateObserver(TrafficCityListActivity activity) {
        this.activity = activity;
    }
}
