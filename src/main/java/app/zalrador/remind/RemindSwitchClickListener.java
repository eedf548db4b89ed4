/*
 * Handles taps on the reminder switch. A logged-out user gets a toast, a login flow through the
 * activity's courier client and an unchecked switch, and after a successful login the callback
 * reloads the car info. A logged-in user has the reminder view updated and two analytics events
 * logged that depend on the switch state.
 */
package app.zalrador.remind;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dratetia.module.carservice.ui.activity.yearly_inspection.start_yearly_inspection_subscribe.CLCSRemindSettingActivity;
import com.dratetia.support.courier.AppCourierClient;

import app.router.CourierData;
import courier.core.module.ModuleInitTask;
import app.account.LoginChecker;
import app.analytics2.Analytics;

import org.jetbrains.annotations.NotNull;

public final class RemindSwitchClickListener implements View.OnClickListener {
    public final CLCSRemindSettingActivity activity;

    public RemindSwitchClickListener(CLCSRemindSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        if (!LoginChecker.isLoggedIn(it.getContext())) {
            Toast.makeText(it.getContext(), "您还没有登录，请先登录", 0).show();
            AppCourierClient client = this.activity.appClient;
            if (client != null) {
                // The callback runs later; only a "success" state triggers the reload, and any
                // other outcome leaves the screen untouched.
                client.doLogin(it.getContext(), "年检补充信息", true, new ModuleInitTask() {
                    @Override
                    public void apply(@NotNull CourierData courierData) {
                        // reload the car info once the login succeeded
                        if (TextUtils.equals((CharSequence) courierData.get("state"), "success")) {
                            RemindSwitchClickListener.this.activity.loadCarInfo();
                        }
                    }
                });
            }
            // The reset runs even when the client is null, so a logged-out tap always leaves the
            // switch off.
            this.activity.getSwitch().setChecked(false);
            return;
        }
        // isChecked is read again after updateRemindView, so the events below follow whatever
        // state that call leaves the switch in.
        this.activity.updateRemindView(!this.activity.getSwitch().isChecked());
        String eventLabel;
        if (this.activity.getSwitch().isChecked()) {
            Analytics.onEventValue(this.activity, "2020_nianjian4.0", "到期短信提醒_未打开状态_打开成功");
            eventLabel = "到期短信提醒-打开";
        } else {
            Analytics.onEventValue(this.activity, "2020_nianjian4.0", "到期短信提醒_打开状态_关闭成功");
            eventLabel = "到期短信提醒-关闭";
        }
        // The second event goes to a separate category, carrying the open or close label chosen
        // above.
        Analytics.onEventValue(this.activity, "708_nianjian3.0", eventLabel);
    }
}
