/*
 * Holds an immutable pair: a series category and an optional product line name. Equality covers
 * both fields, and two null names count as equal. The hash code is consistent with that equality,
 * and toString renders both fields.
 */
package app.car.series;

import com.dratetia.rentaria.model.CarSeriesCategory;

import app.util.AppUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CarSeriesModel {

    @NotNull
    public final CarSeriesCategory series;
    @Nullable
    public final String productLineName;

    /**
     * The series argument is checked at construction and throws if null, so series is never null
     * afterwards, while productLineName may stay null.
     */
    public CarSeriesModel(@NotNull CarSeriesCategory series, @Nullable String productLineName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(series, "series");
        this.series = series;
        this.productLineName = productLineName;
    }

    @Override
    public boolean equals(@Nullable Object any) {
        if (this != any) {
            if (any instanceof CarSeriesModel) {
                CarSeriesModel it = (CarSeriesModel) any;
                // Intrinsics.areEqual treats two nulls as equal, so models without a product line
                // name match whenever their series match.
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.series, it.series) && kotlin.jvm.internal.Intrinsics.areEqual(this.productLineName, it.productLineName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        CarSeriesCategory carSeriesCategory = this.series;
        // The hash is series.hashCode() * 31 plus the name's hash, with a null name adding 0, so
        // equal models always hash alike.
        int i = (carSeriesCategory != null ? carSeriesCategory.hashCode() : 0) * 31;
        String str = this.productLineName;
        return i + (str != null ? str.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder sb = AppUtils.newBuilderFromString("CarSeriesSeriesModel(series=");
        sb.append(this.series);
        sb.append(", productLineName=");
        return AppUtils.appendTwoStrings(sb, this.productLineName, ")");
    }
}
