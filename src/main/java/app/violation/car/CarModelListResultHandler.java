/*
 * Applies a loaded model-list result to the car-model screen. The toolbar's middle title becomes
 * the series name, and the model adapter's contents are replaced by the result's models.
 */
package app.violation.car;

import com.dratetia.rentaria.activity.car.CarModelListActivity;
import com.dratetia.rentaria.model.CarModelListModel;
import com.dratetia.rentaria.model.CarModelListResultModel;
import com.dratetia.libraries.clui.toolbar.ClToolbar;

import app.cashwithdraw.CarModelAdapter;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 车型列表结果处理
 */
public final class CarModelListResultHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final CarModelListActivity activity;

    public CarModelListResultHandler(CarModelListActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Object x) {
        CarModelListResultModel it = (CarModelListResultModel) x;
        ClToolbar clToolbar = this.activity.getToolbar();
        // With no toolbar the title is skipped. A null inner list sets the title to null.
        if (clToolbar != null) {
            CarModelListModel seriesList = it.getList();
            clToolbar.setMiddleTitle(seriesList != null ? seriesList.getSeriesName() : null);
        }

        List list;
        CarModelAdapter adapter = this.activity.getAdapter();
        CarModelListModel list2 = it.getList();
        // A null inner list and a null model list both become an empty list, so the adapter is
        // cleared instead of keeping stale models.
        if (list2 != null) {
            list = list2.getModelList();
            if (list == null)
                list = EmptyList.INSTANCE;
        } else list = EmptyList.INSTANCE;
        // The adapter's contents are replaced, not appended to, and then notified so the whole
        // list redraws.
        adapter.models.clear();
        adapter.models.addAll(list);
        adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
