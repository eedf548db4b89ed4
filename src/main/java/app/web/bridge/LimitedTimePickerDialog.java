/*
 * TimePickerDialog that snaps the spinner back to the last accepted time whenever the user moves
 * outside the limits in minHour/minMinute and maxHour/maxMinute. Callers set those public fields
 * after construction. With the defaults -1 and 25, every hour from 0 to 23 passes.
 */
package app.web.bridge;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

public class LimitedTimePickerDialog extends TimePickerDialog {
    public int minHour = -1;
    public int minMinute = -1;
    public int maxHour = 25;
    public int maxMinute = 25;
    public int hour = 0;
    public int minute = 0;
    public Context context;

    public LimitedTimePickerDialog(Context context, TimePickerDialog.OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
        super(context, callBack, hourOfDay, minute, is24HourView);
        this.context = context;
    }

    @Override // android.app.TimePickerDialog
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        boolean validHour = true;
        // validMin holds the lower-bound check: an hour above minHour passes, and at minHour the
        // minute must reach minMinute. With a minimum of 9:30, 9:15 is rejected while 9:30 and
        // 10:00 pass.
        boolean validMin = hourOfDay >= this.minHour && (hourOfDay != this.minHour || minute >= this.minMinute);
        // This is the upper-bound check; with a maximum of 18:00, both 18:01 and 19:00 are
        // rejected.
        if (hourOfDay > this.maxHour || (hourOfDay == this.maxHour && minute > this.maxMinute)) {
            validHour = false;
        }
        if (validMin && validHour) {
            this.hour = hourOfDay;
            this.minute = minute;
        }
        // updateTime runs every time, so a rejected change is reset to the last accepted hour and
        // minute.
        updateTime(this.hour, this.minute);
    }
}
