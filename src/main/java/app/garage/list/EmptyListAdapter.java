/*
 * Binds the EmptyItem placeholder to the shared list placeholder row and shows a fixed "no car
 * added yet" message in its PageAlertView with alert type 5. ErrorListAdapter inflates the same
 * layout and holder but shows a model-supplied message with type 4.
 */
package app.garage.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.multitype.ItemBinder;
import app.ui.multitype.loadmore.placeholder.EmptyItem;

import com.dratetia.rentaria.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class EmptyListAdapter extends ItemBinder {

    @Override
    public void bind(@NotNull RecyclerView.ViewHolder viewHolder, @NotNull Object item) {
        EmptyViewHolder holder = (EmptyViewHolder) viewHolder;
        EmptyItem c = (EmptyItem) item;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(c, "c");
        // The text is fixed; the EmptyItem itself contributes nothing beyond its type.
        holder.alertView.showAlert("还没有添加车辆", 5);
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder createViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = inflater.inflate(
                R.layout.clgarage_row_list_empty_item,
                parent,
                false
        );
        Intrinsics.checkNotNullExpressionValue(itemView, "inflater.inflate(\n      …      false\n            )");
        return new EmptyViewHolder(itemView);
    }
}
