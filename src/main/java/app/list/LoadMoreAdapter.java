/*
 * Adapts an item list for a multi-type list and, while showLoadMore is true, adds one footer row
 * after the last item. The footer is not stored in items. The item count, the view type and
 * getItem each treat the final position as the footer, so with 3 items the count is 4 and position
 * 3 yields a new FooterItem.
 */
package app.list;

import androidx.annotation.NonNull;

import app.ui.multitype.ItemList;
import app.ui.multitype.MultiTypeAdapter;
import app.ui.multitype.loadmore.placeholder.FooterItem;
import app.support.base.update.AppUtils;

public class LoadMoreAdapter extends MultiTypeAdapter {

    public ItemList items;

    public boolean showLoadMore = true;

    public LoadMoreAdapter() {
        items = new ItemList();
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一项为加载更多的占位
        if (position == getItemCount() - 1 && showLoadMore) {
            return indexOf(FooterItem.class);
        }
        return indexOf(getClassOf(getItemSafe(position)));
    }

    @NonNull
    @Override
    public Class getClassOf(@NonNull Object item) {
        return item.getClass();
    }

    @Override
    public Object getItem(int position) {
        if (position == getItemCount() - 1 && showLoadMore) {
            return new FooterItem();
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        int s = items.size();
        return showLoadMore ? s + 1 : s;
    }

    public void addItems(ItemList newItems) {
        if (AppUtils.isNull(newItems) || newItems.isEmpty())
            return;
        int lastSize = items.size();
        items.addAll(newItems);
        // Only the appended range is reported, starting at the old size: adding 2 items to 5
        // reports positions 5 and 6.
        notifyItemRangeInserted(lastSize, newItems.size());
    }

    /**
     * A null list leaves the items untouched, while an empty list clears them.
     */
    public void setItems (ItemList newItems) {
        if (AppUtils.isNull(newItems)) {
            return;
        }
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }


}
