/*
 * Plain legend-row holder; only the view is used, and the inflater and parent arguments are
 * ignored.
 */
package app.orderlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class LegendViewHolder extends RecyclerView.ViewHolder {
    public LegendViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, View view) {
        super(view);
    }
}
