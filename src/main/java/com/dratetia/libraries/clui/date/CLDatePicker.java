package com.dratetia.libraries.clui.date;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.ui.select.DatePickerAdapter;
import app.ui.select.DatePickerMonthData;
import app.ui.select.DatePickerScrollListener;
import app.ui.select.DatePickerSelectionListener;
import app.ui.select.OnDateSelectedListener;
import kotlin.ranges.LongRange;

/**
 * A scrolling list of month grids from the current month on; days from today are selectable.
 * With no end time (Long.MAX_VALUE) further months load as the last one comes into view.
 */
public class CLDatePicker extends RecyclerView {
    public final LinearLayoutManager layoutManager;
    public final DatePickerAdapter adapter;
    public final Calendar calendar = Calendar.getInstance();
    public final List<LongRange> dateFilters = new ArrayList<>();
    public int selectionMode;
    public long selectedDate;
    private long endTime = Long.MAX_VALUE;
    private OnDateSelectedListener onDateSelectedListener;

    public CLDatePicker(Context context) {
        this(context, null);
    }

    public CLDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context);
        adapter = new DatePickerAdapter(new DatePickerSelectionListener(this));
        setLayoutManager(layoutManager);
        setAdapter(adapter);
        addOnScrollListener(new DatePickerScrollListener(this));

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        adapter.minTime = calendar.getTimeInMillis();
        adapter.maxTime = endTime;
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 12; i++) {
            adapter.months.add(new DatePickerMonthData(calendar.getTimeInMillis(), dateFilters, selectionMode));
            calendar.add(Calendar.MONTH, 1);
        }
    }

    public long getEndTime() {
        return endTime;
    }

    public OnDateSelectedListener getOnDateSelectedListener() {
        return onDateSelectedListener;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.onDateSelectedListener = listener;
    }
}
