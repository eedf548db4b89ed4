/*
 * Reacts to the result of saving the vehicle and reminder info, hiding the loading view in both
 * cases. On success it logs an analytics event chosen by the screen's current title, closes the
 * activity and posts an inspection-info action on the default EventBus so subscribers can refresh.
 * On failure it shows the error message in a short toast.
 */
package app.zalrador.remind;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.dratetia.rentaria.R;
import com.dratetia.libraries.clui.tips.CLContentLoadingView;
import com.dratetia.module.carservice.ui.activity.yearly_inspection.start_yearly_inspection_subscribe.CLCSRemindSettingActivity;

import app.analytics2.Analytics;
import app.core.Result;
import app.action.ActionHolder;

public final class SaveResultObserver implements Observer<Result> {
    public final CLCSRemindSettingActivity activity;

    public SaveResultObserver(CLCSRemindSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Result it) {
        CLContentLoadingView loadingView = this.activity.loadingView;
        loadingView.hide();
        if (it.isSuccess()) {
            String str = this.activity.titleCurrent;
            // Each hash test is paired with an equals check, so only an exact title match picks a
            // specific event. Every other title, including one with a colliding hash, logs the
            // edit-saved event.
            int hashCode = str.hashCode();
            if (hashCode != 958113160) {
                if (hashCode == 1060864558 && str.equals("补充信息")) {
                    Analytics.onEventValue(this.activity, "2020_nianjian4.0", "补充信息保存成功");
                } else {
                    Analytics.onEventValue(this.activity, "2020_nianjian4.0", "编辑信息保存成功");
                }
            } else if (str.equals("立即补充")) {
                Analytics.onEventValue(this.activity, "2020_nianjian4.0", "无注册日期_立即补充_保存成功");
            } else {
                Analytics.onEventValue(this.activity, "2020_nianjian4.0", "编辑信息保存成功");
            }
            this.activity.finish();
            if (InstanceHolder.instance == null) {
                InstanceHolder.instance = new InstanceHolder();
            }
            // tell other screens that the inspection info changed
            org.greenrobot.eventbus.EventBus.getDefault().post(new ActionHolder("inspection_info_action"));
            return;
        }
        // Falls back to the network error string when there is no exception or the exception
        // carries no message.
        Throwable error = it.getException();
        String message = error != null ? error.getMessage() : null;
        if (message == null) {
            message = this.activity.getString(R.string.clcs_network_error);
        }
        Toast.makeText(this.activity, message, 0).show();
    }
}
