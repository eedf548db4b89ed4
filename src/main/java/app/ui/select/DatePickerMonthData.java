/*
 * Describes one month of the picker: its start time, a list of LongRange filters and a mode that
 * the adapter reads as 1 for include only these ranges and 2 for exclude them. equals compares the
 * range lists element by element through List.equals.
 */
package app.ui.select;

import java.util.List;
import java.util.Objects;

import kotlin.ranges.LongRange;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DatePickerMonthData {
    public final long startTime;
    @NotNull
    public final List<LongRange> timeRange;
    public final int timeRangeMode;

    public DatePickerMonthData(long startTime, @NotNull List<LongRange> timeRange, int timeRangeMode) {
        super();
        this.startTime = startTime;
        this.timeRange = timeRange;
        this.timeRangeMode = timeRangeMode;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof DatePickerMonthData) {
                DatePickerMonthData other = (DatePickerMonthData) o;
                if (this.startTime == other.startTime && Objects.equals(this.timeRange, other.timeRange) && this.timeRangeMode == other.timeRangeMode) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(this.startTime) * 31;
        List<LongRange> timeRange = this.timeRange;
        int rangeHash = timeRange != null ? timeRange.hashCode() : 0;

        // For startTime 0, an empty range list (hash 1) and mode 1: (0 * 31 + 1) * 31 + 1 = 32.
        return (result + rangeHash) * 31 + Integer.hashCode(this.timeRangeMode);
    }

    @Override
    @NotNull
    public String toString() {
        return "DatePickerMonthData(startTime=" + this.startTime + ", timeRange=" + this.timeRange + ", timeRangeMode=" + this.timeRangeMode + ")";
    }
}
