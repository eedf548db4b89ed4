package app.garage.carlist.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.garage.carlist.error.CarListErrorModel;
import app.ui.multitype.MultiTypeAdapter;
import app.ui.multitype.loadmore.placeholder.EmptyItem;
import app.support.base.update.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Top spacing decoration.
 */
public final class TopSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * 12dp, converted to pixels once when the decoration is created.
     */
    public final int topSpacing = AppUtils.dpToPxSystemInt(12.0F);

    /**
     * Adds top spacing above each visible row, except the empty and error placeholders.
     */
    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With any other adapter type, no offset is set.
        MultiTypeAdapter multiAdapter = (MultiTypeAdapter) (!(adapter instanceof MultiTypeAdapter) ? null : adapter);
        if (multiAdapter != null) {
            int position = parent.getChildAdapterPosition(view);
            Object item = multiAdapter.getItem(position);
            // Placeholder rows stay flush with the top. Car rows and the footer get the gap.
            boolean special =
                    (item instanceof EmptyItem) ||
                    (item instanceof CarListErrorModel);
            // Hidden views get no gap, so they leave no empty space.
            boolean visible = view.getVisibility() == View.VISIBLE;
            if (visible && !special) {
                outRect.top = topSpacing;
            }
        }
    }
}
