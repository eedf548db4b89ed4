/*
 * Maps the settings request state onto the loading view fetched through
 * TrafficSettingActivity.getLoadingView. Loading shows it and the Idle.EMPTY constant hides it.
 * Any other state, null included, hides it and shows a short toast telling the user the request
 * failed and to retry.
 */
package app.traffic;

import androidx.lifecycle.Observer;

import e.a.d.ui.ToolbarMenuUtils;
import app.result.PayResult;

import com.dratetia.rentaria.activity.traffic.TrafficSettingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SettingStateObserver implements Observer<PayResult> {
    public final TrafficSettingActivity activity;

    @Override
    public void onChanged(PayResult t) {
        PayResult state = (PayResult) t;
        if (state instanceof PayResult.Loading) {
            TrafficSettingActivity.getLoadingView(this.activity).alertView.showLoading();
        } else if (Intrinsics.areEqual(state, PayResult.Idle.EMPTY)) {
            TrafficSettingActivity.getLoadingView(this.activity).hide();
        } else {
            TrafficSettingActivity.getLoadingView(this.activity).hide();
            ToolbarMenuUtils.showShortToast(this.activity, "请求失败请重试");
        }
    }


    public SettingStateObserver(TrafficSettingActivity activity) {
        this.activity = activity;
    }


}
