/*
 * Helpers for binders that show an existing View inside a RelativeLayout wrapper. wrapInLayout
 * detaches the view, builds a full-width, wrap-height wrapper with RecyclerView layout params, and
 * calls addToLayout. addToLayout converts the view's own layout params so it fills the wrapper's
 * width.
 */
package app.ui.multitype.loadmore.binder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.multitype.ItemBinder;

public abstract class LayoutWrapperBinder<T, H extends RecyclerView.ViewHolder> extends ItemBinder<T, H> {
    public void addToLayout(RelativeLayout layout, View view) {
        RelativeLayout.LayoutParams params;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Without params the view gets MATCH_PARENT by WRAP_CONTENT. Existing params keep their
        // height but have their width forced to MATCH_PARENT, and margins carry over when present.
        if (layoutParams == null) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                params = (RelativeLayout.LayoutParams) layoutParams;
            } else if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                params = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) layoutParams);
            } else {
                params = new RelativeLayout.LayoutParams(layoutParams);
            }
        }

        layout.addView(view, params);
    }

    public View wrapInLayout(Context context, View view) {
        // ViewGroup.addView throws IllegalStateException for a child that already has a parent, so
        // the view is removed first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        RelativeLayout layout = new RelativeLayout(context);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);

        addToLayout(layout, view);
        return layout;
    }
}
