/*
 * A load-more adapter for orders with showLoadMore off. It renders each OrderListItemModel through
 * app.orderlist.OrderListAdapter, which receives the order view model and the fragment manager.
 */
package app.cashwithdraw;

import androidx.fragment.app.FragmentManager;

import com.dratetia.rentaria.model.OrderListItemModel;

import app.list.LoadMoreAdapter;
import kotlin.jvm.internal.Intrinsics;
import order.viewmodel.OrderViewModel;

import org.jetbrains.annotations.NotNull;

public final class OrderListAdapter extends LoadMoreAdapter {
    public OrderListAdapter(@NotNull OrderViewModel orderViewModel, @NotNull FragmentManager fragmentManager) {
        // A null argument throws here at construction rather than on the first bind.
        Intrinsics.checkNotNullParameter(orderViewModel, "payOrderViewModel");
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        this.showLoadMore = false;
        register(OrderListItemModel.class, new app.orderlist.OrderListAdapter(orderViewModel, fragmentManager));
    }
}
