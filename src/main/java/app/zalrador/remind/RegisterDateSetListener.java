/*
 * Receives the date chosen in a date picker, stores it on the activity as seconds since the epoch,
 * and shows it as year and month in tvRegis.
 */
package app.zalrador.remind;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.dratetia.module.carservice.ui.activity.yearly_inspection.start_yearly_inspection_subscribe.CLCSRemindSettingActivity;

import app.common.DateFormatter;

import java.util.Calendar;

public final class RegisterDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final CLCSRemindSettingActivity activity;

    public RegisterDateSetListener(CLCSRemindSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        if (month <= 8) {
            String.valueOf(year);
            String.valueOf(month + 1);
        } else {
            String.valueOf(year);
            String.valueOf(month + 1);
        }
        // DatePicker months are zero-based like Calendar's, so month is passed unchanged. set
        // leaves the current time of day in place.
        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        // stored in seconds
        this.activity.registerDateMillis = c.getTimeInMillis() / ((long) 1000);
        // Only year and month are formatted, so the picked day does not appear in the label.
        this.activity.tvRegis.setText(DateFormatter.formatSeconds(this.activity.registerDateMillis, "yyyy-MM"));
    }
}
