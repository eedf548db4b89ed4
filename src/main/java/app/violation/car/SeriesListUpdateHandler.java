/*
 * Takes a fresh brand list for the series screen and makes it both the activity's brand data and
 * the brand adapter's data.
 */
package app.violation.car;

import com.dratetia.rentaria.activity.car.CarSeriesListActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 车系列表收到更新事件处理
 */
public final class SeriesListUpdateHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final CarSeriesListActivity activity;

    public SeriesListUpdateHandler(CarSeriesListActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Object x) {
        List it = (List) x;
        // Clearing and then adding refills the activity's existing list object rather than
        // replacing it.
        this.activity.getCarBrands().clear();
        this.activity.getCarBrands().addAll(it);
        // The adapter is given the incoming list itself, not the activity's list.
        this.activity.getBrandAdapter().setData(it);
        return Unit.INSTANCE;
    }
}
