/*
 * Spaces the items of a row fed by SignInRedPacketAdapter and draws a bar between neighbours.
 * getItemOffsets reads that adapter's item count, so the first item has no left gap, the last has
 * no right gap, and every other side gets gap. onDrawOver then paints a bar across each pair of
 * adjoining gaps. gap is computed once from the screen width.
 */
package app.braribex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.DeviceInfo2;
import app.support.base.update.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SignInItemDecoration extends RecyclerView.ItemDecoration {

    public final int padding;
    public final int gap;
    public final int lineWidth;
    public final Paint paint;


    public SignInItemDecoration(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.padding = (int) AppUtils.dpToPx(context, 16);
        // Example at 3 px per dp: padding is 48 px, and on a 1080 px screen gap = (1080 - 48*2*8)
        // / 12 = 312 / 12 = 26 px. Integer division drops any remainder.
        this.gap = (DeviceInfo2.getScreenWidth(context) - padding * 2 * 8) / 12;
        this.lineWidth = (int) AppUtils.dpToPx(context, 5);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#FFF3E0"));
        paint.setStyle(Paint.Style.FILL);
        this.paint = paint;
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int count = 0;
        // With any other adapter, or none, the offsets stay as the superclass set them, because
        // the first and last checks need this adapter's count.
        if (!(adapter instanceof SignInRedPacketAdapter)) {
            adapter = null;
        }
        SignInRedPacketAdapter signInAdapter = (SignInRedPacketAdapter) adapter;
        if (signInAdapter != null) {
            // Only the first item sits flush on the left; count is reused to carry its right
            // offset, gap.
            if (position == 0) {
                outRect.left = 0;
                count = gap;
            } else {
                count = signInAdapter.getItemCount();
                // The last item gets gap on the left and none on the right, and returning skips
                // the shared right assignment. Middle items get gap on both sides.
                if (count - 1 == position) {
                    outRect.left = gap;
                    outRect.right = 0;
                    return;
                }
                outRect.left = gap;
                count = gap;
            }
            outRect.right = count;
        }
    }

    @Override
    public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(c, "c");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
    }

    @Override
    public void onDrawOver(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(c, "c");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.onDrawOver(c, parent, state);
        // The last child by layout index is skipped. Each bar starts at a child's right edge and
        // spans 2*gap, which is its right offset plus the next child's left offset. It is
        // lineWidth thick and centred padding below the child's top. With fewer than two children
        // nothing is drawn.
        for (int i = 0, count = parent.getChildCount() - 1; i < count; ++i) {
            View child = parent.getChildAt(i);
            Intrinsics.checkNotNullExpressionValue(child, "child");
            float left = child.getRight();
            float right = left + gap * 2;
            float top = (float) child.getTop() + padding - lineWidth / 2F;
            float bottom = (float) child.getTop() + padding + lineWidth / 2F;
            c.drawRect(left, top, right, bottom, paint);
        }
    }
}
