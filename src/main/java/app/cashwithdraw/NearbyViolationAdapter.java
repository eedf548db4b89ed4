/*
 * A multi-type adapter for nearby violations. It registers a binder for each item class: footer,
 * error, page alert, legend and NearbyViolationModel rows, the last drawn by the same-named
 * adapter in app.orderlist, which receives the view model. Rows come from the public items list,
 * and getItem swaps any null entry for the single shared emptyItem.
 */
package app.cashwithdraw;

import com.dratetia.rentaria.model.NearbyViolationModel;

import app.ui.multitype.ItemList;
import app.ui.multitype.MultiTypeAdapter;
import app.ui.multitype.loadmore.binder.CustomViewBinder;
import app.main.common.ui.multitype.loadmore.binder.ErrorItemBinder;
import app.ui.multitype.loadmore.placeholder.EmptyItem;
import app.ui.multitype.loadmore.placeholder.ErrorItem;
import app.ui.multitype.loadmore.placeholder.FooterItem;
import app.orderlist.LegendAdapter;
import app.orderlist.PageAlertAdapter;
import app.main.violation.ui.item.LegendItem;
import app.main.violation.ui.item.PageAlertItem;
import app.violation.viewmodel.NearbyViolationViewModel;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class NearbyViolationAdapter extends MultiTypeAdapter {
    public EmptyItem emptyItem = new EmptyItem();
    public ItemList items = new ItemList();

    public NearbyViolationAdapter(@NotNull NearbyViolationViewModel nearbyViolationViewModel) {
        Intrinsics.checkNotNullParameter(nearbyViolationViewModel, "viewModel");
        register(FooterItem.class, new CustomViewBinder());
        register(ErrorItem.class, new ErrorItemBinder());
        register(PageAlertItem.class, new PageAlertAdapter());
        register(LegendItem.class, new LegendAdapter());
        // The fully qualified name is required because this class has the same simple name.
        register(NearbyViolationModel.class, new app.orderlist.NearbyViolationAdapter(nearbyViolationViewModel));
    }

    // Null slots in the list are shown as the empty placeholder
    @Override
    public final Object getItem(int i) {
        getItemCount();
        // items.get throws for an index outside the list, so positions must stay below
        // getItemCount.
        Object obj = this.items.get(i);
        if (obj == null) {
            obj = this.emptyItem;
        }
        return obj;
    }

    @Override
    public final int getItemCount() {
        ArrayList arrayList = this.items;
        // A null items list counts as zero rows instead of throwing.
        return arrayList == null ? 0 : arrayList.size();
    }
}
