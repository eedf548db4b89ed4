/*
 * Receives the date chosen in a picker and stores it on the fill-in activity in two forms: as
 * formatted text in its date field and as epoch milliseconds in dateMillis.
 */
package app.carservice.violation.pay;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.ui.activity.violation_pay.CarServiceFillInTicketActivity;

import java.util.Calendar;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final CarServiceFillInTicketActivity activity;

    public DateSetListener(CarServiceFillInTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
        // The picker's month is zero-based
        activity.dateText.setText(activity.getString(R.string.clcs_date, i, i1 + 1, i2));
        Calendar instance = Calendar.getInstance();
        // Calendar months are also zero-based, so i1 goes in unchanged; set keeps the current time
        // of day, so dateMillis is not midnight.
        instance.set(i, i1, i2);
        activity.dateMillis = instance.getTimeInMillis();
    }
}
