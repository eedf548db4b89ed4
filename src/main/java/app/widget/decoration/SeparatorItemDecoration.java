/*
 * Separates RecyclerView items with a 20dp gap above each item except adapter position 0, and
 * draws a one-pixel line in the separator colour across the parent's width in the middle of each
 * gap. getItemOffsets creates the gaps and onDraw draws the lines. Both use the same spacing, so
 * each line sits half a gap above its child's top.
 */
package app.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.base.update.AppUtils;

import com.dratetia.rentaria.R;

import org.jetbrains.annotations.NotNull;

public final class SeparatorItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;
    public final ColorDrawable divider;

    public SeparatorItemDecoration(@NotNull Context context) {
        this.spacing = (int) AppUtils.dpToPx(context, 20);
        this.divider = new ColorDrawable(ContextCompat.getColor(context, R.color.clSeparatorColor));
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {

        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        LinearLayoutManager layout = parent.getLayoutManager() instanceof LinearLayoutManager
                ? (LinearLayoutManager) parent.getLayoutManager()
                : null;

        // Without an adapter or a LinearLayoutManager, no offset is added.
        if (adapter == null) { return; }
        if (layout == null) { return; }

        // Uses the adapter position, so only the first item in the data set lacks a gap.
        if (layout.getPosition(view) != 0) {
            outRect.top = spacing;
        }
    }

    @Override
    public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {

        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            // Skips the first visible child rather than adapter position 0, so once scrolled, the
            // topmost visible item gets no line even though it has a gap.
            if (i != 0) {
                View child = parent.getChildAt(i);
                // With a spacing of 40 px, a child whose top is 300 gets a line from y 280 to 281.
                int top = child.getTop() - spacing / 2;
                divider.setBounds(parent.getLeft(), top, parent.getRight(), top + 1);
                divider.draw(c);
            }
        }
    }

}
