/*
 * Observes a list and feeds the adapter of a garage car list activity. Kind 0 replaces the
 * adapter's items with a non-empty list, while kind 1 appends a non-null list to the existing
 * items and notifies only the inserted range.
 */
package unnamed;

import androidx.lifecycle.Observer;

import app.garage.carlist.adapter.CarAdapter;
import app.ui.multitype.ItemList;
import com.dratetia.module.garage.ui.CLGarageCarListActivity;

import java.util.List;
import java.util.Objects;

public final class GarageCarListObserver2<T> implements Observer {
    // selects which of the handlers below runs
    public final int kind;
    public final Object owner;

    public GarageCarListObserver2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                boolean hasItems = true;
                // A null or empty list leaves the adapter's current items untouched rather than
                // clearing them.
                if (list == null || list.isEmpty()) {
                    hasItems = false;
                }
                if (hasItems) {
                    ItemList itemList = new ItemList();
                    itemList.addAll(list);
                    CLGarageCarListActivity.getAdapter((CLGarageCarListActivity) this.owner).setItems(itemList);
                    return;
                }
                return;
            case 1:
                List list2 = (List) obj;
                // A null list is ignored, but an empty one still reaches the adapter and notifies
                // a range of size 0.
                if (list2 != null) {
                    ItemList itemList2 = new ItemList();
                    itemList2.addAll(list2);
                    CarAdapter adapter = CLGarageCarListActivity.getAdapter((CLGarageCarListActivity) this.owner);
                    Objects.requireNonNull(adapter);
                    // The old size is captured before addAll so that it marks where the new rows
                    // start; for example, 10 existing items plus 5 new gives
                    // notifyItemRangeInserted(10, 5).
                    int itemCount = adapter.items.size();
                    adapter.items.addAll(itemList2);
                    adapter.notifyItemRangeInserted(itemCount, itemList2.size());
                    return;
                }
                return;
            default:
                throw null;
        }
    }
}
