/*
 * A one-argument Kotlin callback that receives the loaded order categories. It replaces the
 * adapter's category list, refreshes the adapter, and then switches the pager to the first tab
 * whose order status code equals the activity's default. The activity's adapter must exist before
 * this runs, because a null adapter throws.
 */
package app.ui.listeners;

import com.dratetia.rentaria.activity.OrderListActivity;
import com.dratetia.rentaria.model.OrderListCategoryModel;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OrderListLoadCallback extends Lambda<Unit> implements Function1<Object, Unit> {

  public final OrderListActivity activity;

  public OrderListLoadCallback(OrderListActivity activity) {
    super(1);
    this.activity = activity;
  }

  @Override
  public Unit invoke(Object o) {
    List list = (List) o;
    Intrinsics.checkNotNullParameter(list, "list");
    OrderListActivity.FragmentAdapter adapter = activity.adapter;
    Objects.requireNonNull(adapter);
    adapter.categories.clear();
    adapter.categories.addAll(list);
    adapter.notifyDataSetChanged();
    // Linear search for the first matching status code; the index becomes -1 when nothing matches.
    // For example, codes [A, B, C] with default B give index 1.
    Iterator iterator = list.iterator();
    int index = 0;
    while (true) {
      if (!iterator.hasNext()) {
        index = -1;
        break;
      }
      if (Intrinsics.areEqual(((OrderListCategoryModel) iterator.next()).getOrderStatusCode(), activity.defaultTabOrderStatusCode)) {
        break;
      }
      index++;
    }
    // Without a match, the pager stays on its current page.
    if (index >= 0) {
      activity.getViewPager2().setCurrentItem(index);
    }
    return Unit.INSTANCE;
  }

}
