/*
 * Immutable value for one cell of the month grid: a day's start time, its label and whether it can
 * be picked, or the shared PLACEHOLDER that pads the first week. equals and hashCode use all four
 * fields, so two cells for the same day match only if their labels and flags match too.
 */
package app.ui.select;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DatePickerDateData {
    @NotNull
    public static final DatePickerDateData.Companion Companion = new DatePickerDateData.Companion(null);
    @NotNull
    public static final DatePickerDateData PLACEHOLDER = new DatePickerDateData(-1L, "", false, true);
    public final long startTime;
    @NotNull
    public final String dateText;
    public final boolean isAvailable;
    public final boolean isPlaceholder;

    public DatePickerDateData(long startTime, @NotNull String dateText, boolean isAvailable, boolean isPlaceholder) {
        super();
        this.startTime = startTime;
        this.dateText = dateText;
        this.isAvailable = isAvailable;
        this.isPlaceholder = isPlaceholder;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof DatePickerDateData) {
                DatePickerDateData other = (DatePickerDateData) o;
                if (this.startTime == other.startTime && Objects.equals(this.dateText, other.dateText) && this.isAvailable == other.isAvailable && this.isPlaceholder == other.isPlaceholder) {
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
        // Folds each field in with a factor of 31; for startTime 0, text "1", available and not a
        // placeholder it gives ((0 + 49) * 31 + 1) * 31 = 47120.
        int result = Long.hashCode(this.startTime) * 31;
        String dateText = this.dateText;
        result = (result + (dateText != null ? dateText.hashCode() : 0)) * 31;
        result = (result + (this.isAvailable ? 1 : 0)) * 31;
        return result + (this.isPlaceholder ? 1 : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "DatePickerDateData(startTime=" + this.startTime + ", dateText=" + this.dateText + ", isAvailable=" + this.isAvailable + ", isPlaceholder=" + this.isPlaceholder + ")";
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

    }
}
