package app.ui.listeners;

import com.dratetia.rentaria.activity.OrderListActivity;
import com.dratetia.rentaria.model.OrderListCategoryModel;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import o1.x.c.j;

/**
 * Replaces the adapter's categories with the loaded list, then selects the tab whose status code
 * matches the default.
 */
public final class OrderListLoadCallback extends o1.x.c.k implements o1.x.b.l {

  public final OrderListActivity activity;

  public OrderListLoadCallback(OrderListActivity activity) {
    super(1);
    this.activity = activity;
  }

  @Override
  public Object invoke(Object o) {
    List list = (List) o;
    j.e(list, "list");
    OrderListActivity.FragmentAdapter adapter = activity.adapter;
    Objects.requireNonNull(adapter);
    // Clearing before addAll and notifying afterwards keeps the tabs in step with exactly the new
    // list.
    adapter.categories.clear();
    adapter.categories.addAll(list);
    adapter.notifyDataSetChanged();
    Iterator iterator = list.iterator();
    int index = 0;
    while (true) {
      if (!iterator.hasNext()) {
        // Without a match, index stays -1 and the current page is left alone. A match on the third
        // entry gives index 2.
        index = -1;
        break;
      }
      if (j.a(((OrderListCategoryModel) iterator.next()).getOrderStatusCode(), activity.defaultTabOrderStatusCode)) {
        break;
      }
      index++;
    }
    if (index >= 0) {
      activity.getViewPager22().setCurrentItem(index);
    }
    return o1.p.a;
  }

}
