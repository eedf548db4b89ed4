/*
 * Binds city models to rows. createViewHolder inflates the row layout into a CityViewHolder, and
 * bind casts the holder and item, sets the name and attaches a CityClickListener that forwards the
 * model to the callback given at construction.
 */
package app.city.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.CLBCCitySelectModel;
import com.dratetia.rentaria.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.ui.multitype.ItemBinder;

import org.jetbrains.annotations.NotNull;

public final class CityItemBinder extends ItemBinder {

    @Override
    public void bind(RecyclerView.ViewHolder holder, Object any) {


        CityViewHolder viewHolder = (CityViewHolder) holder;
        CLBCCitySelectModel c = (CLBCCitySelectModel) any;

        viewHolder.cityName.setText(c.getCity_cn());
        // A new listener is set on every bind, so a recycled row reports the model it currently
        // shows.
        viewHolder.itemView.setOnClickListener(new CityClickListener(this, c));

    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.clbc_city_select, parent, false);
        CityViewHolder holder = new CityViewHolder(view);

        return holder;
    }

    public CityItemBinder(@NotNull Function1<? super CLBCCitySelectModel, Unit> click) {
        super();
        // Narrows the wildcard type so the listener can invoke the callback with a model.
        this.clickListener = (Function1<CLBCCitySelectModel, Unit>) click;
    }

    @NotNull
    public final Function1<CLBCCitySelectModel, Unit> clickListener;

}
