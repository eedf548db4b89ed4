/*
 * Back button click listener for the vehicle inspection start screen that forwards the click to
 * the activity's onBackPressed, so the button acts like the system back action.
 */
package inspection.listeners;

import android.view.View;

import com.dratetia.module.carservice.ui.activity.new_yearly_inspection.CLCSInspectionStartActivity;

/**
 * 车辆年检 Activity 返回按钮点击回调
 */
public final class BackClickListener implements View.OnClickListener {

    public final CLCSInspectionStartActivity activity;

    public BackClickListener(CLCSInspectionStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
