/*
 * Opens a date picker for the car's registration date, trimmed to year and month. The picker
 * starts on the stored date if there is one, otherwise today, and cannot go past today. A pick
 * writes a year-month label to the activity and stores the date as epoch seconds in
 * registerTimestamp, which SubmitCarClickListener later sends.
 */
package app.violation.car;

import kotlin.ranges.RangesKt;
import android.app.DatePickerDialog;
import kotlin.ranges.RangesKt;
import android.view.View;
import kotlin.ranges.RangesKt;
import android.widget.DatePicker;
import kotlin.ranges.RangesKt;
import android.widget.TextView;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.activity.car.AddCarActivity;

import java.util.Calendar;
import java.util.Date;

/**
 * 上牌日期点击监听器
 */
public final class PlateDateClickListener implements View.OnClickListener {

    public final AddCarActivity activity;

    public PlateDateClickListener(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Today's fields are the defaults used when no date has been stored yet.
        final Calendar c = Calendar.getInstance();
        c.setTime(new Date(System.currentTimeMillis()));
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog.OnDateSetListener odsListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is 0-based, hence the +1. For example, picking March 2020 passes 2
                // and is formatted with 2020 and 3.
                activity.getRegisterDateView()
                        .setText(activity.getString(R.string.yearMonth, year, monthOfYear + 1));

                Calendar date = Calendar.getInstance();
                // Calendar.set leaves the time of day unchanged, so the stored instant is the
                // picked date at the current clock time.
                date.set(year, monthOfYear, dayOfMonth);
                // Milliseconds are divided by 1000 and truncated to seconds. For example,
                // 1584000000123 ms is stored as 1584000000.
                activity.registerTimestamp = date.getTimeInMillis() / 1000L;
            }
        };
        DatePickerDialog dlg;
        // 0 means no date has been picked yet. Any other value reopens the picker at that date.
        if (activity.registerTimestamp != 0L) {
            Calendar dateCalendar = Calendar.getInstance();
            // Seconds are converted back to milliseconds and capped at now, so a stored future
            // date opens on today instead.
            dateCalendar.setTime(new Date(RangesKt.coerceAtMost(activity.registerTimestamp * 1000L, System.currentTimeMillis())));
            year = dateCalendar.get(Calendar.YEAR);
            month = dateCalendar.get(Calendar.MONTH);
            day = dateCalendar.get(Calendar.DAY_OF_MONTH);
            dlg = new DatePickerDialog(activity, R.style.CommonDialog, odsListener, year, month, day);
        } else {
            // A first pick uses a different dialog style from reopening a stored date.
            dlg = new DatePickerDialog(activity, R.style.custom_compatibility_dialog_style, odsListener, year, month, day);
        }
        // 隐藏“日”选择列，只选年月
        int daySpinnerId = activity.getResources().getIdentifier("android:id/day", null, null);
        // getIdentifier returns 0 when the id doesn't exist, and findViewById can still return
        // null. In either case the day column stays visible.
        if (daySpinnerId != 0) {
            View daySpinner = dlg.getDatePicker().findViewById(daySpinnerId);
            if (daySpinner != null) {
                daySpinner.setVisibility(View.GONE);
            }
        }
        DatePicker picker = dlg.getDatePicker();
        // use system current Date as maximum Date
        picker.setMaxDate(System.currentTimeMillis());
        dlg.setTitle(R.string.select_date);
        dlg.show();
    }
}
