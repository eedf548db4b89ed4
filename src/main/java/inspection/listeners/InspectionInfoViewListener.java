/*
 * Callbacks from the inspection info view on the inspection start screen. Changing the car logs an
 * analytics event, updates the activity's car number and pushes it into the view model's
 * carNumberData. Tapping an info item opens the remind settings screen for the car in the loaded
 * data.
 */
package inspection.listeners;

import android.content.Context;
import android.view.View;

import com.dratetia.module.carservice.ui.activity.new_yearly_inspection.CLCSInspectionStartActivity;
import com.dratetia.module.carservice.ui.activity.new_yearly_inspection.widget.CLCSInspectionInfoView;
import com.dratetia.module.carservice.ui.activity.yearly_inspection.start_yearly_inspection_subscribe.CLCSRemindSettingActivity;

import app.carservice.model.InspectionInfo;

import app.analytics2.Analytics;

import org.jetbrains.annotations.NotNull;

/**
 * 车辆年检 View 回调
 */
public final class InspectionInfoViewListener implements CLCSInspectionInfoView.SelectListener {

    public final CLCSInspectionStartActivity activity;

    public InspectionInfoViewListener(CLCSInspectionStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChangeCarClick(@NotNull String carn) {
        Analytics.onEventValue(activity, "2020_nianjian4.0", "切换车辆成功");
        activity.carNumber = carn;
        // setValue must run on the main thread, and it notifies the active observers of
        // carNumberData of the new car.
        activity.getViewModel().carNumberData.setValue(carn);
    }

    @Override
    public void onInfoClick(@NotNull View v, @NotNull String title) {
        // Taps are ignored until inspection data has loaded. The car number passed on comes from
        // that data, not from activity.carNumber, so it can differ after a car change until the
        // next load finishes.
        if (activity.inspectionData == null) return;
        Context context = v.getContext();
        InspectionInfo data = activity.inspectionData;
        String carNumber = data != null ? data.carno : null;
        CLCSRemindSettingActivity.start(context, carNumber, title);
    }
}
