/*
 * Finishes the series picker with RESULT_OK. It returns the brand selected in the view model and
 * the tapped series, both as whole objects and as separate name, logo, id and image extras.
 */
package app.violation.car;

import android.content.Intent;

import com.dratetia.rentaria.activity.car.CarSeriesListActivity;
import com.dratetia.rentaria.model.CarBrandCategory;
import com.dratetia.rentaria.model.CarSeriesCategory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 车系列表条目选中事件处理
 */
public final class SeriesSelectedHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final CarSeriesListActivity activity;

    public SeriesSelectedHandler(CarSeriesListActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Object x) {
        CarSeriesCategory series = (CarSeriesCategory) x;
        // The brand is the view model's current selection and may be null. The series is the
        // tapped row.
        Intent putExtra = new Intent().putExtra("brand", this.activity.getViewModel().getSelectedBrand().getValue()).putExtra("series", series);
        // The garage module's edit page reads the pick as plain strings.
        CarBrandCategory brand = this.activity.getViewModel().getSelectedBrand().getValue();
        // Each brand extra falls back to null when no brand is selected, so the series fields are
        // still returned.
        putExtra.putExtra("brandName", brand == null ? null : brand.getBrandName()).putExtra("logo", brand == null ? null : brand.getBrandLogo())
                .putExtra("seriesName", series.getSeriesName()).putExtra("seriesId", series.getSeriesId()).putExtra("carImage", series.getSeriesImage());
        // -1 is Activity.RESULT_OK. It is set before finish() so the caller receives the intent.
        this.activity.setResult(-1, putExtra);
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
