/*
 * Draws grouped index headers for a RecyclerView backed by CarBrandAdapter. getItemOffsets
 * reserves headerHeight pixels above each item whose index code differs from the previous item's,
 * onDraw paints a separator-colored band with that code into the gap, and onDrawOver paints a
 * pinned copy of the first visible item's header at the top of the list. All three look items up
 * by adapter position through getBrand and skip entries that are null or whose brand id is "-1",
 * so such entries get neither a gap nor a band. The paints and height are set once in the
 * constructor and shared by the three callbacks, and nothing happens when the adapter is not a
 * CarBrandAdapter.
 */
package app.brand.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.model.CarBrandCategory;

import app.cashwithdraw.CarBrandAdapter;
import app.support.base.update.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Index letter headers for the car brand list, with a sticky header at the top.
 */
public final class CarBrandHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Fills both the in-list bands and the sticky band.
     */
    public final Paint backgroundPaint;
    public final TextPaint textPaint;
    /**
     * Band height in pixels (26dp converted once); it is both the gap getItemOffsets reserves and
     * the height onDraw paints, so the two must stay equal or bands overlap items.
     */
    public final int headerHeight;

    /**
     * Resolves colors and text size from resources once, so theme changes need a new instance.
     */
    public CarBrandHeaderDecoration(@NotNull Context context) {
        super();
        headerHeight = (int) AppUtils.dpToPx(context, 26);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textPaint.setColor(ContextCompat.getColor(context, R.color.clTextColorSecondary));
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.cl_text_size_body));
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.clSeparatorColor));

    }

    /**
     * Sets only outRect.top, and only for the first item of each index-code group; every other
     * item keeps a zero offset.
     */
    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent,
                               @NotNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        CarBrandAdapter brandAdapter = adapter instanceof CarBrandAdapter ? (CarBrandAdapter) adapter : null;

        if (brandAdapter != null) {

            int childLayoutPosition = parent.getChildAdapterPosition(view);

            CarBrandCategory brand = brandAdapter.getBrand(childLayoutPosition);
            if (brand == null || Intrinsics.areEqual(brand.getBrandId(), "-1")) {
                return;
            }

            // When getBrand returns null for the previous position, the item still starts a group;
            // otherwise a header is reserved only when the two index codes differ, and two null
            // codes count as equal.
            CarBrandCategory previousBrand = brandAdapter.getBrand(childLayoutPosition - 1);

            if (previousBrand == null || !Intrinsics.areEqual(previousBrand.getIndexCode(), brand.getIndexCode())) {
                outRect.top = headerHeight;
            }
        }
    }

    /**
     * Paints each header in the gap reserved by getItemOffsets: the band runs from headerHeight
     * above the child's top down to its top, so it fills exactly the outRect.top space.
     */
    @Override
    public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        CarBrandAdapter brandAdapter = adapter instanceof CarBrandAdapter ? (CarBrandAdapter) adapter : null;
        if (brandAdapter != null) {
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View childView = parent.getChildAt(i);
                int childAdapterPosition = parent.getChildAdapterPosition(childView);

                CarBrandCategory brand = brandAdapter.getBrand(childAdapterPosition);
                if (brand == null || Intrinsics.areEqual(brand.getBrandId(), "-1")) {
                    // Skips only this child.
                    continue;
                }

                CarBrandCategory pre = brandAdapter.getBrand(childAdapterPosition - 1);

                // A null previous entry is compared as a null code, so a header is drawn unless
                // the current code is also null.
                if (!Intrinsics.areEqual(pre != null ? pre.getIndexCode() : null, brand.getIndexCode())) {
                    int top = childView.getTop() - headerHeight;
                    int left = childView.getLeft();

                    c.drawRect(left, top, childView.getRight(), childView.getTop(), backgroundPaint);

                    // Centers the text vertically: ascent is negative, so the baseline moves below
                    // the band center by half the glyph height. With ascent -30 and descent 8 the
                    // offset is 11, and with headerHeight 78 the baseline is top + 39 + 11 = top +
                    // 50.
                    float offset = (-textPaint.ascent() - textPaint.descent()) / 2f;
                    // The x position is the child's left padding plus 16dp, measured from the
                    // canvas origin rather than from the child's left edge.
                    c.drawText(brand.getIndexCode() == null ? "" : brand.getIndexCode(),
                            childView.getPaddingLeft() + AppUtils.dpToPxInt(parent.getContext(), 16),
                            top + headerHeight / 2f + offset,
                            textPaint);
                }
            }
        }
    }

    /**
     * Runs after the children are drawn, so the sticky band covers the top of whichever item is
     * first visible.
     */
    @Override
    public void onDrawOver(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        CarBrandAdapter brandAdapter = adapter instanceof CarBrandAdapter ? (CarBrandAdapter) adapter : null;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;

        if (brandAdapter != null && linearLayoutManager != null) {
            // NO_POSITION comes back when nothing is laid out, for example with an empty adapter.
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                return;
            }

            CarBrandCategory brand = brandAdapter.getBrand(firstVisibleItemPosition);
            if (brand == null || Intrinsics.areEqual(brand.getBrandId(), "-1")) {
                return;
            }

            // The next entry decides whether the first visible item is the last of its group and
            // should push the band up.
            CarBrandCategory next = brandAdapter.getBrand(firstVisibleItemPosition + 1);

            // The sticky band spans the parent's width inside its horizontal padding.
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();
            final int top;
            final int bottom;

            // Returns null when that position has no bound view, in which case no sticky header is
            // drawn this frame.
            RecyclerView.ViewHolder viewHolder = parent.findViewHolderForAdapterPosition(firstVisibleItemPosition);
            if (viewHolder != null) {
                View childView = viewHolder.itemView;
                if (childView != null) {
                    top = 0;
                    bottom = top + headerHeight;

                    // the last item of a section pushes the sticky header up
                    if (!Intrinsics.areEqual(brand.getIndexCode(), next != null ? next.getIndexCode() : null) && (childView.getBottom() < headerHeight)) {
                        // This gives childView.getBottom() - headerHeight. For example, with
                        // bottom 50 and headerHeight 78, the header spans -28 to 50 and slides up
                        // with the last item of the group.
                        int targetTop = childView.getTop() + childView.getHeight() - headerHeight;
                        // The band's bottom follows the item's bottom, so it slides off the top as
                        // the item scrolls away.
                        int targetBottom = childView.getBottom();

                        c.drawRect(left, targetTop, right, targetBottom, backgroundPaint);

                        float offset = (-textPaint.ascent() - textPaint.descent()) / 2f;
                        c.drawText(brand.getIndexCode() == null ? "" : brand.getIndexCode(),
                                left + childView.getPaddingLeft() + AppUtils.dpToPxInt(parent.getContext(), 16),
                                targetTop + headerHeight / 2f + offset,
                                textPaint);
                    } else {
                        // Otherwise the band stays pinned to the top edge of the list, from 0 to
                        // headerHeight.
                        c.drawRect(left, top, right, bottom, backgroundPaint);

                        float offset = (-textPaint.ascent() - textPaint.descent()) / 2f;
                        c.drawText(brand.getIndexCode() == null ? "" : brand.getIndexCode(),
                                left + childView.getPaddingLeft() + AppUtils.dpToPxInt(parent.getContext(), 16),
                                top + headerHeight / 2f + offset,
                                textPaint);
                    }
                }
            }
        }
    }
}
