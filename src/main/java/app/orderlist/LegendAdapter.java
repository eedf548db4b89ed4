/*
 * Item binder for a static legend row. createViewHolder inflates item_nearby_violation_legend into
 * a LegendViewHolder, and bind only null-checks its arguments because the row shows no data.
 */
package app.orderlist;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;

import app.ui.multitype.ItemBinder;
import app.main.violation.ui.item.LegendItem;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class LegendAdapter extends ItemBinder {

    @Override
    public void bind(RecyclerView.ViewHolder viewHolder, Object obj) {
        LegendItem legendItem = (LegendItem) obj;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Intrinsics.checkNotNullParameter(legendItem, "c");
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder createViewHolder(@NotNull LayoutInflater layoutInflater, @NotNull ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The inflater and parent are passed along, but LegendViewHolder uses only the inflated
        // view.
        return new LegendViewHolder(layoutInflater, viewGroup, layoutInflater.inflate(R.layout.item_nearby_violation_legend, viewGroup, false));
    }
}
