/*
 * Shows one calendar month per adapter position. A bind takes the month's day cells from
 * dateCache, keyed by month.startTime, or builds them by stepping the shared calendar one day at a
 * time and checking each day against minTime, maxTime and the month's range filter. It then fills
 * the month's grid with TextViews taken from viewPool, and onViewRecycled hands them back.
 * Availability is fixed when a month's list is first cached, while the selected state is
 * recomputed from selectedTime on every bind.
 */
package app.ui.select;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pools;
import androidx.core.view.ViewGroupKt;
import androidx.recyclerview.widget.RecyclerView;

import app.support.base.update.AppUtils;

import com.dratetia.rentaria.R;
import com.dratetia.libraries.clui.grid.CLGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.ranges.LongRange;

import org.jetbrains.annotations.NotNull;

public final class DatePickerAdapter extends RecyclerView.Adapter {
    /**
     * Compared by exact equality with each day's startTime, so it must carry the same time of day
     * as the cells built from month.startTime to show as selected.
     */
    public long selectedTime;
    public final List<DatePickerMonthData> months;
    public final OnDateSelectedListener listener;
    public final SimpleDateFormat monthTitleFormat;
    /**
     * Scratch calendar reused by every bind; after building a month's list it points at the first
     * day of the next month.
     */
    public final Calendar calendar;
    /**
     * Together with maxTime, an inclusive bound: a day whose millis fall below minTime or above
     * maxTime is disabled whatever the month's filter says.
     */
    public long minTime;
    public long maxTime;
    /**
     * Keeps up to 120 released cell views; views released past that capacity are not kept.
     */
    public final Pools.SimplePool<TextView> viewPool = new Pools.SimplePool<>(120);
    /**
     * Once a month's list is stored here, later binds of the same month start reuse it unchanged.
     */
    public final Map<Long, List<DatePickerDateData>> dateCache = new LinkedHashMap<>();
    public RecyclerView recyclerView;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.clui_date_picker_calendar_item, parent, false);
        return new MonthViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MonthViewHolder monthViewHolder = (MonthViewHolder) holder;
        DatePickerMonthData month = this.months.get(position);

        TextView titleView = monthViewHolder.titleView;
        titleView.setText(monthTitleFormat.format(new Date(month.startTime)));

        List<DatePickerDateData> data = dateCache.get(month.startTime);
        if (data == null) {
            data = new ArrayList<>();

            Calendar calendar = this.calendar;
            calendar.setTimeInMillis(month.startTime);

            // Pad the first week up to the month's first weekday
            int maxLength = this.calendar.get(Calendar.DAY_OF_WEEK) - 1;
            // DAY_OF_WEEK runs from 1 for Sunday to 7, so a month starting on a Wednesday (4) gets
            // three placeholders and a Sunday start gets none.
            for (int i = 0; i < maxLength; i++) {
                data.add(DatePickerDateData.PLACEHOLDER);
            }

            int currentMonth = this.calendar.get(Calendar.MONTH);
            // The loop stops when add(DATE, 1) rolls into the next month, so a 30-day month
            // starting on day 1 yields 30 cells after the placeholders.
            while (this.calendar.get(Calendar.MONTH) == currentMonth) {
                Calendar cal = this.calendar;

                long dateTime = cal.getTimeInMillis();
                String dateText = String.valueOf(this.calendar.get(Calendar.DAY_OF_MONTH));

                boolean isAvailable = true;

                Calendar c = this.calendar;
                long startTime = c.getTimeInMillis();

                // The bounds check comes first, so a day outside them stays disabled even if a
                // mode 1 range contains it.
                if (startTime < minTime || startTime > maxTime) {
                    isAvailable = false;
                } else {
                    // Mode 1 lets through only days inside some range, mode 2 removes days inside
                    // any range, and any other mode keeps every in-bounds day available;
                    // LongRange.contains includes both ends.
                    if (month.timeRangeMode == 1) {
                        // Only dates inside one of the ranges are available
                        isAvailable = false;
                        for (LongRange dateFilter : month.timeRange) {
                            if (dateFilter.contains(startTime)) {
                                isAvailable = true;
                                break;
                            }
                        }
                    } else if (month.timeRangeMode == 2) {
                        // Dates inside any of the ranges are excluded
                        for (LongRange dateFilter : month.timeRange) {
                            if (dateFilter.contains(startTime)) {
                                isAvailable = false;
                                break;
                            }
                        }
                    }
                }

                data.add(new DatePickerDateData(dateTime, dateText, isAvailable, false));
                this.calendar.add(Calendar.DATE, 1);
            }
            dateCache.put(month.startTime, data);
        }

        for (DatePickerDateData dateData : data) {
            View holderView = monthViewHolder.itemView;
            Context context = holderView.getContext();

            // Fixed styling is applied only to newly created views; a pooled view keeps it, so
            // only per-day state is set below.
            TextView itemView = viewPool.acquire();
            if (itemView == null) {
                itemView = new AppCompatTextView(context);
                itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                itemView.setBackgroundResource(R.drawable.clui_selector_data_picker_date_background);
                itemView.setGravity(Gravity.CENTER);

                int vPadding = AppUtils.dpToPxSystemInt(10.0F);
                itemView.setPadding(0, vPadding, 0, vPadding);

                ColorStateList textColor = ContextCompat.getColorStateList(context, R.color.clui_date_picker_date_text_color);
                itemView.setTextColor(textColor);

                itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.cl_text_size_headline));
            }

            if (!dateData.isPlaceholder) {
                itemView.setVisibility(View.VISIBLE);

                itemView.setText(dateData.dateText);
                itemView.setOnClickListener(new SelectableClickListener(this, dateData, monthViewHolder));

                if (dateData.isAvailable) {
                    itemView.setEnabled(true);
                    // Selected only when selectedTime equals this day's start exactly; the
                    // selected state of unavailable days is not set here.
                    itemView.setSelected(dateData.startTime == selectedTime);
                } else {
                    itemView.setEnabled(false);
                }
            } else {
                // INVISIBLE rather than GONE keeps the placeholder's space, so the real days after
                // it keep their positions.
                itemView.setVisibility(View.INVISIBLE);
                itemView.setClickable(false);
            }
            // Cells are appended to whatever the grid already holds; onViewRecycled is what
            // removes them.
            monthViewHolder.gridView.addView(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    public DatePickerAdapter(@NotNull OnDateSelectedListener listener) {
        super();
        this.listener = listener;
        this.months = new ArrayList<>();
        this.monthTitleFormat = new SimpleDateFormat("yyyy\u5e74MM\u6708", Locale.getDefault());
        this.calendar = Calendar.getInstance();
    }

    @Override
    public void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Held only while attached and cleared on detach.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NotNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        MonthViewHolder monthViewHolder = (MonthViewHolder) holder;
        super.onViewRecycled(monthViewHolder);
        CLGridView gridView = monthViewHolder.gridView;
        // The ViewGroup iterator supports remove, which detaches each child from the grid as it
        // goes.
        Iterator<View> iterator = ViewGroupKt.iterator(gridView);

        // Return the date views to the pool for reuse
        while (iterator.hasNext()) {
            View child = iterator.next();
            if (child instanceof TextView) {
                viewPool.release((TextView) child);
                iterator.remove();
            }
        }
    }

    /**
     * Looks up the title and grid by id in the inflated month layout; both must exist with these
     * types or the casts fail.
     */
    public static final class MonthViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final TextView titleView;
        @NotNull
        public final CLGridView gridView;

        public MonthViewHolder(@NotNull View itemView) {
            super(itemView);

            View view = itemView.findViewById(R.id.clui_date_picker_month_title);
            this.titleView = (TextView) view;

            view = itemView.findViewById(R.id.clui_date_picker_month_container);
            this.gridView = (CLGridView) view;
        }
    }
}
