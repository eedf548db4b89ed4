package app.core.feature.widget.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.support.base.update.AppUtils;

/**
 * Spacing around each withdrawal amount card of the grid.
 */
public final class WithdrawItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public WithdrawItemDecoration(Context context) {
        this.spacing = (int) AppUtils.dpToPx(context, 6);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(this.spacing, this.spacing, this.spacing, this.spacing);
    }
}
