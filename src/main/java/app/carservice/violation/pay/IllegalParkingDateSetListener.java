/*
 * Stores the picked date on the activity and then shows a 24-hour time picker, so choosing a date
 * always leads straight into choosing a time. The time dialog is built only once, starting at the
 * current hour and minute, and is cached on the activity so later date picks reuse it.
 */
package app.carservice.violation.pay;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.ui.activity.violation_pay.CLCSFillIllegalParkingInfoActivity;

import java.util.Calendar;

public class IllegalParkingDateSetListener implements DatePickerDialog.OnDateSetListener {
    private final CLCSFillIllegalParkingInfoActivity activity;

    public IllegalParkingDateSetListener(CLCSFillIllegalParkingInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Year goes into pendingIndex, month into pendingCode and day into pendingCount. The month
        // comes from DatePicker zero-based, so January is stored as 0.
        activity.pendingIndex = year;
        activity.pendingCode = monthOfYear;
        activity.pendingCount = dayOfMonth;
        if (activity.timePicker == null) {
            Calendar calendar = Calendar.getInstance();
            IllegalParkingTimeListener timeListener = new IllegalParkingTimeListener(activity);
            // The final true selects 24-hour mode, and IllegalParkingTimeListener receives the
            // chosen time.
            activity.timePicker = new TimePickerDialog(activity, R.style.clcs_custom_compatibility_dialog_style, timeListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
            activity.timePicker.setTitle("选择违章时间");
        }
        activity.timePicker.show();
    }
}
