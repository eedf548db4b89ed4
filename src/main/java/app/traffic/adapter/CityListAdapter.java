/*
 * Shows a list of cities as rows of one text line each, and reports a tapped row's CityInfo to an
 * optional OnCityClickListener. Callers fill the public items list. onBindViewHolder writes the
 * name and attaches a new CityClickListener holding the adapter and the row position. That
 * listener looks up the item only when the click happens.
 */
package app.traffic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.traffic.model.CityInfo;

import com.dratetia.rentaria.R;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CityListAdapter extends RecyclerView.Adapter {
    public final OnCityClickListener listener;

    /**
     * Filled by code outside this class; nothing here calls notifyDataSetChanged after it changes.
     */
    public final ArrayList<CityInfo> items;

    public CityListAdapter(@Nullable OnCityClickListener listener) {
        this.listener = listener;

        this.items = new ArrayList<CityInfo>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CityViewHolder viewHolder = (CityViewHolder) holder;
        String cityName = items.get(position).getCityName();
        viewHolder.cityName.setText(cityName == null ? "" : cityName);
        // A fresh listener on every bind ties the click to the position this holder now shows, not
        // the one it showed before recycling.
        viewHolder.itemView.setOnClickListener(new CityClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_traffic_city_list, parent, false);
        return new CityViewHolder(view);
    }

    public static final class CityViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final TextView cityName;

        public CityViewHolder(@NotNull View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.city_name);
            this.cityName = (TextView) findViewById;
        }
    }

    public interface OnCityClickListener {
        void onCityClicked(@NotNull CityInfo cityInfo);
    }
}
