/*
 * Takes the hour and minute picked in a time dialog, combines them with the date fields already
 * held by the illegal-parking activity, and shows the result as the violation time.
 */
package app.carservice.violation.pay;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.dratetia.module.carservice.ui.activity.violation_pay.CLCSFillIllegalParkingInfoActivity;

import java.util.GregorianCalendar;

import app.common.DateFormatter;

public final class IllegalParkingTimeListener implements TimePickerDialog.OnTimeSetListener {

    public final CLCSFillIllegalParkingInfoActivity activity;

    public IllegalParkingTimeListener(CLCSFillIllegalParkingInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hour, int minute) {
        activity.pendingStatus = hour;
        activity.pendingFlags = minute;
        // pendingIndex, pendingCode and pendingCount fill the year, month and day parameters of
        // GregorianCalendar, so pendingCode follows Calendar's zero-based months. Hour and minute
        // are stored first because they are read back from the activity here.
        activity.violationTime = new GregorianCalendar(activity.pendingIndex,
                activity.pendingCode, activity.pendingCount, activity.pendingStatus, activity.pendingFlags)
                .getTimeInMillis();
        // Divided by 1000 because formatSeconds takes seconds, not milliseconds.
        activity.timeText.setText(DateFormatter.formatSeconds(activity.violationTime / 1000, "yyyy-MM-dd HH:mm"));
    }
}
