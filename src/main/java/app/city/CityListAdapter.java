/*
 * Backs a RecyclerView of cities. The constructor registers a CityItemBinder for
 * CLBCCitySelectModel items, and getItem and getItemCount both read the public items list, which
 * setData replaces wholesale before refreshing.
 */
package app.city;

import app.city.holder.CityItemBinder;
import app.model.CLBCCitySelectModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.support.base.update.AppUtils;
import app.ui.multitype.ItemList;
import app.ui.multitype.MultiTypeAdapter;

import org.jetbrains.annotations.NotNull;

public final class CityListAdapter extends MultiTypeAdapter {


    public CityListAdapter(@NotNull Function1<? super CLBCCitySelectModel, Unit> click) {
        super();

        register(CLBCCitySelectModel.class, new CityItemBinder(click));
    }

    public ItemList items = new ItemList();

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setData(ItemList list) {

        // A null or empty list returns early, so the rows already on screen stay as they are
        // rather than being cleared.
        if (AppUtils.isNull(list) || list.isEmpty()) return;

        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }
}
