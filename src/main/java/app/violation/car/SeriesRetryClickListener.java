/*
 * Retries the car-model load by writing the activity's current series id back into the view
 * model's series-id input. The activity is reached through the state handler that created this
 * listener.
 */
package app.violation.car;

import android.view.View;

import app.violation.viewmodel.CarModelListViewModel;

/**
 * 车型列表重试点击监听器
 */
public final class SeriesRetryClickListener implements View.OnClickListener {

    public final CarModelListStateHandler stateHandler;

    public SeriesRetryClickListener(CarModelListStateHandler stateHandler) {
        this.stateHandler = stateHandler;
    }

    @Override
    public final void onClick(View v) {
        CarModelListViewModel viewModel = stateHandler.activity.getViewModel();
        String str = stateHandler.activity.seriesId;
        viewModel.getSeriesIdInput().setValue(str);
    }

}
