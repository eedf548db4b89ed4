package app.ui.listeners;

import com.dratetia.rentaria.activity.OrderListActivity;
import com.dratetia.libraries.clui.tab.CLTabLayout;

import kotlin.jvm.internal.Intrinsics;

import ui.tablayout.TabTitleBinder;

import org.jetbrains.annotations.NotNull;

/**
 * Gives each order-list tab its text from the adapter category at the same position. The position
 * must therefore be within the category list, which OrderListLoadCallback fills.
 */
public final class OrderTabTitleBinder implements TabTitleBinder {

  public final OrderListActivity activity;

  public OrderTabTitleBinder(OrderListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void bindTabTitle(@NotNull CLTabLayout.Tab tab, int position) {
    Intrinsics.checkNotNullParameter(tab, "tab");
    String title = activity.adapter.categories.get(position).getTitle();
    // A null title becomes an empty string, so setText never receives null.
    if (title == null) {
      title = "";
    }
    tab.setText(title);
  }

}
