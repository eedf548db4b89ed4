/*
 * Builds the placeholder row for EmptyItem. bind does nothing, and createViewHolder returns a bare
 * View with 0 by 0 RecyclerView layout params, so null or unmatched items take no space in the
 * list.
 */
package app.ui.multitype.loadmore.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.multitype.ItemBinder;
import app.ui.multitype.loadmore.placeholder.EmptyItem;

/**
 * 实际空白条目 Binder
 */
public class EmptyItemBinder extends ItemBinder<EmptyItem, EmptyItemBinder.EmptyViewHolder> {

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void bind(@NonNull EmptyItemBinder.EmptyViewHolder viewHolder, @NonNull EmptyItem item) {
    }

    @NonNull
    @Override
    public EmptyItemBinder.EmptyViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = new View(parent.getContext());
        // A width and height of 0 keep the row invisible while it still counts toward the
        // adapter's item count.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(0, 0);
        view.setLayoutParams(params);

        return new EmptyItemBinder.EmptyViewHolder(view);
    }
}
