/*
 * Opens a year-and-month picker for the edit-car screen and writes the choice back to the
 * activity. A click starts the dialog at the activity's stored lastUpdateTime, or at today when
 * that field is 0. It hides the day column and caps the range at the current moment. Picking a
 * date sets the register-date text and stores the chosen moment as epoch seconds in
 * lastUpdateTime, so the next click reopens at that month.
 */
package app.violation.car;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import kotlin.ranges.RangesKt;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.activity.car.EditCarActivity;

import java.util.Calendar;
import java.util.Date;

public final class DatePickerClickListener implements View.OnClickListener {
    public final EditCarActivity activity;

    public DatePickerClickListener(EditCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DatePickerDialog datePickerDialog;
        Calendar instance = Calendar.getInstance();
        Date date = new Date(System.currentTimeMillis());
        instance.setTime(date);
        // Calendar fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH; these values
        // seed the dialog only when no time is stored.
        int year = instance.get(1);
        int month = instance.get(2);
        int day = instance.get(5);
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public final void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                // The month arrives zero-based, so index 0 is shown as 1 in the yearMonth string.
                DatePickerClickListener.this.activity.getRegisterDateView().setText(DatePickerClickListener.this.activity.getString(R.string.yearMonth, Integer.valueOf(selectedYear), Integer.valueOf(selectedMonth + 1)));
                Calendar instance = Calendar.getInstance();
                // set changes only the date fields, so the hour, minute and second of the current
                // time stay in the stored value.
                instance.set(selectedYear, selectedMonth, selectedDay);
                DatePickerClickListener datePickerClickListener = DatePickerClickListener.this;
                // stored in seconds
                datePickerClickListener.activity.lastUpdateTime = instance.getTimeInMillis() / 1000L;
            }
        };
        // Zero means nothing has been picked yet. A stored value is turned back into milliseconds
        // and capped at now, so the dialog never opens past the max date set below.
        if (this.activity.lastUpdateTime != 0L) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(RangesKt.coerceAtMost(this.activity.lastUpdateTime * 1000L, System.currentTimeMillis())));
            datePickerDialog = new DatePickerDialog(this.activity, R.style.custom_compatibility_dialog_style, dateSetListener, calendar.get(1), calendar.get(2), calendar.get(5));
        } else {
            datePickerDialog = new DatePickerDialog(this.activity, R.style.CommonDialog, dateSetListener, year, month, day);
        }
        // hide the day column so only year and month can be picked
        int identifier = this.activity.getResources().getIdentifier("android:id/day", null, null);
        if (identifier != 0) {
            View findViewById = datePickerDialog.getDatePicker().findViewById(identifier);
            if (findViewById != null) {
                findViewById.setVisibility(View.GONE);
            }
        }
        DatePicker datePicker = datePickerDialog.getDatePicker();
        datePicker.setMaxDate(System.currentTimeMillis());
        datePickerDialog.setTitle(R.string.select_date);
        datePickerDialog.show();
    }
}
