/*
 * Puts spacing on every side of each RecyclerView item: 4dp left and right, 6dp top and bottom.
 * Both values are converted to pixels once, in the constructor.
 */
package app.braribex.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.support.base.update.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
   public final int horizontalSpacing;
   public final int verticalSpacing;

   public ItemSpacingDecoration(@NotNull Context context) {
      super();
      Intrinsics.checkNotNullParameter(context, "context");
      this.horizontalSpacing = (int)AppUtils.dpToPx(context, 4);
      this.verticalSpacing = (int)AppUtils.dpToPx(context, 6);
   }

   @Override
   public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
      Intrinsics.checkNotNullParameter(outRect, "outRect");
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(parent, "parent");
      Intrinsics.checkNotNullParameter(state, "state");
      super.getItemOffsets(outRect, view, parent, state);
      // Offsets add up between neighbours, so two adjacent items are 8dp apart horizontally and
      // 12dp vertically. Edge items get only 4dp or 6dp from the list border.
      outRect.left = outRect.right = this.horizontalSpacing;
      outRect.bottom = outRect.top = this.verticalSpacing;
   }
}
