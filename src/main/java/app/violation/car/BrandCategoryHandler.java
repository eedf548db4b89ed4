/*
 * Handles a brand pick on the series-list screen. It flattens the brand's product lines into one
 * list of series rows, each tagged with its product-line name. It then loads that list into the
 * activity's series adapter and opens the drawer on the end side. A brand with null or empty
 * product lines leaves the adapter and drawer untouched.
 */
package app.violation.car;

import androidx.core.view.GravityCompat;

import com.dratetia.rentaria.activity.car.CarSeriesListActivity;
import com.dratetia.rentaria.model.CarBrandCategory;
import com.dratetia.rentaria.model.CarProductLineCategory;
import com.dratetia.rentaria.model.CarSeriesCategory;

import app.cashwithdraw.CarSeriesAdapter;
import app.car.series.CarSeriesModel;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 车品牌选中处理
 */
public final class BrandCategoryHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final CarSeriesListActivity activity;

    public BrandCategoryHandler(CarSeriesListActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Object x) {
        Collection productLines;
        CarBrandCategory brand = (CarBrandCategory) x;
        // Null or empty product lines skip all the work, so the previous series list stays in the
        // adapter and the drawer is not opened.
        if (!((productLines = brand.getProductLines()) == null || productLines.isEmpty())) {
            Iterable iterable = brand.getProductLines();
            ArrayList models = new ArrayList();
            for (CarProductLineCategory category : (Iterable<CarProductLineCategory>) iterable) {
                Iterable carSeriesList = category.getCarSeriesList();
                Iterable seriesModels;
                if (carSeriesList != null) {
                    // The list is sized from the series collection, or 10 if its size is unknown.
                    // For example, a line with 3 series yields 3 CarSeriesModel rows, each
                    // carrying that line's name.
                    ArrayList mappedModels = new ArrayList(CollectionsKt.collectionSizeOrDefault(carSeriesList, 10));
                    seriesModels = mappedModels;
                    for (CarSeriesCategory series : (Iterable<CarSeriesCategory>) carSeriesList) {
                        mappedModels.add(new CarSeriesModel(series, category.getProductLineName()));
                    }
                } else {
                    // A product line with a null series list adds nothing rather than failing.
                    seriesModels = EmptyList.INSTANCE;
                }
                // Rows are appended in product-line order, so lines with 2 and 3 series give 5
                // rows, with the first line's series first.
                CollectionsKt.addAll(models, seriesModels);
            }
            CarSeriesAdapter adapter = this.activity.getSeriesAdapter();
            // Clearing and then adding replaces the adapter's contents entirely, and
            // notifyDataSetChanged then redraws the whole list.
            adapter.series.clear();
            adapter.series.addAll(models);
            adapter.notifyDataSetChanged();
            this.activity.getDrawerLayout().openDrawer(GravityCompat.END);
        }
        return Unit.INSTANCE;
    }
}
