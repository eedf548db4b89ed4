/*
 * Fills the reminder settings screen once the registration-date model is delivered to this
 * observer. Server values overwrite the activity's fields where present, and the activity's
 * current values serve as fallbacks. Every related view is then refreshed in one pass, including
 * the reminder state through updateRemindView. A null model keeps the stored fields and sets both
 * use nature and the no-accident box to 1.
 */
package app.zalrador.remind;

import androidx.lifecycle.Observer;

import com.dratetia.module.carservice.ui.activity.yearly_inspection.start_yearly_inspection_subscribe.CLCSRemindSettingActivity;

import app.carservice.model.RemindInfoModel;
import app.carservice.model.CarServiceDrivingLicenseRegisteredDateModel;
import app.common.DateFormatter;
import app.account.LoginChecker;
import app.util.AppUtils;

public final class RemindInfoObserver implements Observer<CarServiceDrivingLicenseRegisteredDateModel> {
    public final CLCSRemindSettingActivity activity;

    public RemindInfoObserver(CLCSRemindSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(CarServiceDrivingLicenseRegisteredDateModel it) {
        // The loading view is hidden first, so it clears on both the null and the non-null path.
        this.activity.loadingView.hide();
        // without server data the reminder follows the login state
        int remindStatus = LoginChecker.isLoggedIn(this.activity) ? 1 : 0;
        boolean remindOn = true;
        int useNature;
        int accident;
        if (it != null) {
            this.activity.registerDateMillis = it.getRegisteredTime();
            // Each string field falls back to the activity's existing value when the server leaves
            // it null, so a partial response keeps earlier choices.
            String tempSeat = it.getSeatLimit();
            if (tempSeat == null) {
                tempSeat = this.activity.seatLimit;
            }
            this.activity.seatLimit = tempSeat;
            useNature = it.isPrivate();
            accident = it.getCarNoAccident();
            RemindInfoModel remind_info = it.getRemind_info();
            // Only a present remind_info overrides the login-based default status.
            if (remind_info != null) {
                remindStatus = remind_info.getRemindStatus();
            }
            RemindInfoModel remind_info2 = it.getRemind_info();
            String tempNum = remind_info2 != null ? remind_info2.getBefore_days() : null;
            if (tempNum == null) {
                tempNum = this.activity.beforeDays;
            }
            this.activity.beforeDays = tempNum;
            RemindInfoModel remind_info3 = it.getRemind_info();
            String tempTimes = remind_info3 != null ? remind_info3.getRemind_times() : null;
            if (tempTimes == null) {
                tempTimes = this.activity.remindTimes;
            }
            this.activity.remindTimes = tempTimes;
        } else {
            useNature = 1;
            accident = 1;
        }
        // For a zero or negative timestamp the label is left as it was.
        if (this.activity.registerDateMillis > 0) {
            this.activity.tvRegis.setText(DateFormatter.formatSeconds(this.activity.registerDateMillis, "yyyy-MM"));
        }
        this.activity.seatsNumberView.setText(this.activity.seatLimit + "座");
        // Value 1 selects useNatureOptions[1]; any other value, such as 0, selects index 0.
        this.activity.useNatureView.setText(useNature == 1 ? this.activity.useNatureOptions[1] : this.activity.useNatureOptions[0]);
        this.activity.noAccident.setChecked(accident == 1);
        // Only a status of exactly 1 turns the reminder on; 0 or any other code switches it off.
        if (remindStatus != 1) {
            remindOn = false;
        }
        this.activity.updateRemindView(remindOn);
        this.activity.tvNumber.setText(this.activity.remindTimes + "天");
        this.activity.tvDate.setText(AppUtils.newBuilderFromString("到期前").append(this.activity.beforeDays).append('天').toString());
    }
}
