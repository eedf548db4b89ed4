/*
 * Loads months on demand when the picker has no end time: each scroll that leaves the last adapter
 * item visible appends the twelve months after the last loaded one and reports the inserted range
 * to the adapter. The picker's calendar serves as scratch, and every new month takes the picker's
 * dateFilters and selectionMode.
 */
package app.ui.select;

import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.libraries.clui.date.CLDatePicker;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class DatePickerScrollListener extends RecyclerView.OnScrollListener {
    public final CLDatePicker picker;

    public DatePickerScrollListener(CLDatePicker picker) {
        super();
        this.picker = picker;
    }

    @Override
    public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
        // Any finite end time turns loading off. With an empty adapter both sides are -1, but
        // getOrNull(-1) then yields null and nothing is added.
        if (this.picker.getEndTime() != Long.MAX_VALUE || this.picker.layoutManager.findLastVisibleItemPosition() != this.picker.adapter.getItemCount() - 1) {
            return;
        }

        DatePickerAdapter adapter = this.picker.adapter;
        DatePickerMonthData lastMonth = kotlin.collections.CollectionsKt.getOrNull(adapter.months, adapter.getItemCount() - 1);

        if (lastMonth != null) {
            Calendar calendar = picker.calendar;
            calendar.setTimeInMillis(lastMonth.startTime);

            // Append the next twelve months after the last loaded one
            List<DatePickerMonthData> loadMonths = new ArrayList<>();
            // From a last month starting on the first of January, this adds February through the
            // following January.
            for (int i = 0; i < 12; i++) {
                picker.calendar.add(Calendar.MONTH, 1);

                long startTime = picker.calendar.getTimeInMillis();
                loadMonths.add(new DatePickerMonthData(startTime, picker.dateFilters, picker.selectionMode));
            }
            DatePickerAdapter target = picker.adapter;
            int startIndex = target.months.size();
            target.months.addAll(loadMonths);
            target.notifyItemRangeInserted(startIndex, loadMonths.size());
        }
    }

    @Override
    public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
    }
}
