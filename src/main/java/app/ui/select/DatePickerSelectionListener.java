/*
 * Passes a date pick back to the picker, storing the timestamp in picker.selectedDate first so
 * that the picker's own listener, if set, is called with the updated value.
 */
package app.ui.select;

import com.dratetia.libraries.clui.date.CLDatePicker;

public final class DatePickerSelectionListener implements OnDateSelectedListener {

    public final CLDatePicker picker;

    public DatePickerSelectionListener(CLDatePicker picker) {
        super();
        this.picker = picker;
    }

    @Override
    public void onDateSelected(long startTimestamp) {
        CLDatePicker picker = this.picker;
        picker.selectedDate = startTimestamp;
        OnDateSelectedListener listener = picker.getOnDateSelectedListener();
        if (listener != null) {
            listener.onDateSelected(this.picker.selectedDate);
        }
    }
}
