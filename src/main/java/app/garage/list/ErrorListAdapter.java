/*
 * Binds a CarListErrorModel to the same placeholder row layout and EmptyViewHolder that
 * EmptyListAdapter uses. It shows the model's message with alert type 4 instead of a fixed text,
 * so the empty and error states differ only in the text and type passed to showAlert.
 */
package app.garage.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.garage.carlist.error.CarListErrorModel;
import app.ui.multitype.ItemBinder;

import com.dratetia.rentaria.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ErrorListAdapter extends ItemBinder {

    @Override
    @NotNull
    public RecyclerView.ViewHolder createViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        View itemView = inflater.inflate(
                R.layout.clgarage_row_list_empty_item,
                parent,
                false
        );
        Intrinsics.checkNotNullExpressionValue(itemView, "inflater.inflate(\n      …      false\n            )");
        return new EmptyViewHolder(itemView);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, Object model) {
        EmptyViewHolder empty = (EmptyViewHolder) holder;
        CarListErrorModel c = (CarListErrorModel) model;
        Intrinsics.checkNotNullParameter(empty, "holder");
        Intrinsics.checkNotNullParameter(c, "c");
        // The message is passed through unchanged from the error model.
        empty.alertView.showAlert(c.message, 4);
    }
}
