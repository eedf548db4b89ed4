/*
 * Multi-type adapter base that keeps its own item list and, because hasFooter is always true, adds
 * one footer row after the items. The footer is a single FooterItem created on first use by
 * FooterItemFactory, with no thread synchronization, so it should be read from one thread only.
 */
package app.garage.carlist.adapter;

import app.ui.multitype.ItemList;
import app.ui.multitype.MultiTypeAdapter;
import app.ui.multitype.loadmore.placeholder.FooterItem;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Car list adapter.
 */
public class CarListAdapter extends MultiTypeAdapter {

    public final ItemList items = new ItemList();
    public final boolean hasFooter = true;
    public final Lazy footer = kotlin.LazyKt.lazy(LazyThreadSafetyMode.NONE, FooterItemFactory.INSTANCE);

    public final void setItems(@NotNull ItemList items) {
        Intrinsics.checkNotNullParameter(items, "items");
        // The held list is cleared, the given items are added, and notifyDataSetChanged makes the
        // view rebind every row.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public @NotNull Object getItem(int position) {
        Object item;
        // With 3 items the count is 4, so position 3 returns the footer and positions 0 to 2 read
        // from items.
        if (hasFooter && position == getItemCount() - 1) {
            item = (FooterItem) footer.getValue();
        } else {
            item = items.get(position);
        }
        Intrinsics.checkNotNullExpressionValue(item, "if (hasFooter && positio\u2026items[position]\n        }");
        return item;
    }

    @Override
    public int getItemCount() {
        return hasFooter ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return hasFooter && position == getItemCount() - 1 ? indexOf(FooterItem.class) : indexOf(getClassOf(getItemSafe(position)));
    }
}
