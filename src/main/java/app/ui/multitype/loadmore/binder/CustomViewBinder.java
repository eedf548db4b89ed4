/*
 * Renders FooterItem rows by placing one shared View, held in the view field, inside a
 * RelativeLayout created per holder. A View can have only one parent, so bind moves the view out
 * of whatever wrapper held it and into the holder being bound. In a staggered grid it also makes
 * the row span every column. The view field must be set before createViewHolder or bind run.
 */
package app.ui.multitype.loadmore.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ui.multitype.loadmore.placeholder.FooterItem;

public class CustomViewBinder extends LayoutWrapperBinder<FooterItem, CustomViewBinder.WrapperViewHolder> {

    public static class WrapperViewHolder extends RecyclerView.ViewHolder {
        public WrapperViewHolder(View itemView) {
            super(itemView);
        }
    }

    public View view; // 任意的 View

    @Override
    public void bind(@NonNull final WrapperViewHolder viewHolder, @NonNull final FooterItem item) {
        RelativeLayout layout = (RelativeLayout) viewHolder.itemView;

        // The move is skipped when this holder already contains the view, which avoids a remove
        // and re-add on rebinding.
        if (this.view.getParent() != layout) {
            if (this.view.getParent() != null) {
                ((ViewGroup) this.view.getParent()).removeView(this.view);
            }
            addToLayout(layout, this.view);
        }

        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            p.setFullSpan(true);
        }
    }

    @NonNull
    @Override
    public WrapperViewHolder createViewHolder(@NonNull final LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new WrapperViewHolder(wrapInLayout(parent.getContext(), this.view));
    }
}
