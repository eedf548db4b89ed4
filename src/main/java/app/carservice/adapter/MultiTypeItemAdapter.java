/*
 * Shows a mixed list of violation titles and decision records, registering ViolationTitleAdapter
 * for TitleItem and ViolationListAdapter for DecisionRecord; the count and each item come from the
 * items list.
 */
package app.carservice.adapter;

import app.violation.list.ViolationListAdapter;
import app.violation.list.ViolationTitleAdapter;
import app.carservice.model.DecisionRecord;
import app.ui.multitype.ItemList;
import app.ui.multitype.MultiTypeAdapter;

public final class MultiTypeItemAdapter extends MultiTypeAdapter {

    public ItemList items = new ItemList();

    public MultiTypeItemAdapter() {
        register(TitleItem.class, new ViolationTitleAdapter());
        register(DecisionRecord.class, new ViolationListAdapter());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

}
