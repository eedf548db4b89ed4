/*
 * Draws product-line headers for a RecyclerView backed by CarSeriesAdapter. getItemOffsets
 * reserves headerHeight pixels above each item whose productLineName differs from the previous
 * item's, onDraw paints a band with that name into the gap, and onDrawOver paints a pinned copy of
 * the first visible item's header, pushed up by the last item of its line. Only getItemOffsets
 * skips positions where getSeries returns null; onDraw and onDrawOver treat a null series as a
 * null name and draw empty text for it. The constructor sets the shared paints and height, and
 * nothing happens when the adapter is not a CarSeriesAdapter.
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

import app.car.series.CarSeriesModel;
import app.cashwithdraw.CarSeriesAdapter;
import app.support.base.update.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Product line headers for the car series list, with a sticky header at the top.
 */
public final class SectionHeaderDecoration extends RecyclerView.ItemDecoration {

    public final Paint backgroundPaint;
    public final TextPaint textPaint;
    /**
     * Band height in pixels (26dp); it must match both the offset reserved and the height painted,
     * or bands overlap items.
     */
    public final int headerHeight;

    /**
     * Colors and text size are read from resources once, when the decoration is created.
     */
    public SectionHeaderDecoration(@NotNull Context context) {
        super();
        headerHeight = (int) AppUtils.dpToPx(context, 26);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textPaint.setColor(ContextCompat.getColor(context, R.color.clTextColorSecondary));
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.cl_text_size_body));
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.clSeparatorColor));

    }

    /**
     * Only the top offset is set, and only on the first item of each product line.
     */
    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent,
                               @NotNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Nulling a non-matching adapter lets the cast below yield null instead of throwing.
        if (!(adapter instanceof CarSeriesAdapter)) {
            adapter = null;
        }
        CarSeriesAdapter seriesAdapter = (CarSeriesAdapter) adapter;

        if (seriesAdapter != null) {

            int childLayoutPosition = parent.getChildAdapterPosition(view);

            CarSeriesModel series = seriesAdapter.getSeries(childLayoutPosition);
            if (series == null) {
                return;
            }

            // A null previous entry still starts a line; otherwise names are compared null-safely,
            // so two null names are treated as the same line.
            CarSeriesModel previousBrand = seriesAdapter.getSeries(childLayoutPosition - 1);

            if (previousBrand == null || !Intrinsics.areEqual(previousBrand.productLineName, series.productLineName)) {
                outRect.top = headerHeight;
            }
        }
    }

    /**
     * Bands are painted into the gaps from getItemOffsets, spanning headerHeight above each child
     * that starts a line.
     */
    @Override
    public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (!(adapter instanceof CarSeriesAdapter)) {
            adapter = null;
        }
        CarSeriesAdapter seriesAdapter = (CarSeriesAdapter) adapter;
        if (seriesAdapter != null) {
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View childView = parent.getChildAt(i);
                int childAdapterPosition = parent.getChildAdapterPosition(childView);

                CarSeriesModel series = seriesAdapter.getSeries(childAdapterPosition);
                CarSeriesModel pre = seriesAdapter.getSeries(childAdapterPosition - 1);
                // A null series compares as a null name here, so unlike getItemOffsets it can
                // still get a band when the previous name is not null.
                if (!Intrinsics.areEqual(pre != null ? pre.productLineName : null, series != null ? series.productLineName : null)) {
                    int top = childView.getTop() - headerHeight;
                    int left = childView.getLeft();

                    c.drawRect(left, top, childView.getRight(), childView.getTop(), backgroundPaint);

                    // Moves the baseline below the band center by half the glyph height; with
                    // ascent -30 and descent 8 that is 11, putting it at top + 39 + 11 = top + 50
                    // for headerHeight 78.
                    float offset = (-textPaint.ascent() - textPaint.descent()) / 2f;
                    c.drawText(series != null && series.productLineName != null ? series.productLineName : "",
                            childView.getPaddingLeft() + AppUtils.dpToPxInt(parent.getContext(), 16),
                            top + headerHeight / 2f + offset,
                            textPaint);
                }
            }
        }
    }

    /**
     * Draws the sticky header over the children after they are drawn.
     */
    @Override
    public void onDrawOver(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (!(adapter instanceof CarSeriesAdapter)) {
            adapter = null;
        }
        CarSeriesAdapter seriesAdapter = (CarSeriesAdapter) adapter;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            layoutManager = null;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

        if (seriesAdapter != null && linearLayoutManager != null) {
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            // NO_POSITION means nothing is laid out, so there is nothing to pin.
            if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                return;
            }

            CarSeriesModel series = seriesAdapter.getSeries(firstVisibleItemPosition);

            // The next entry's name decides whether the first visible item ends its product line.
            CarSeriesModel next = seriesAdapter.getSeries(firstVisibleItemPosition + 1);

            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();
            final int top;
            final int bottom;

            // With no bound view at this position, no sticky header is drawn this frame.
            RecyclerView.ViewHolder viewHolder = parent.findViewHolderForAdapterPosition(firstVisibleItemPosition);
            if (viewHolder != null) {
                View childView = viewHolder.itemView;
                if (childView != null) {
                    top = 0;
                    bottom = top + headerHeight;

                    // the last item of a section pushes the sticky header up
                    if (!Intrinsics.areEqual(series != null ? series.productLineName : null, next != null ? next.productLineName : null) && (childView.getBottom() < headerHeight)) {
                        int targetTop;
                        // Both branches give childView.getBottom() - headerHeight; with bottom 20
                        // and headerHeight 78 the band spans -58 to 20, sliding up with the last
                        // item of the line.
                        if (headerHeight <= childView.getHeight()) {
                            targetTop = childView.getTop() + childView.getHeight() - headerHeight;
                        } else {
                            targetTop = childView.getTop() - headerHeight + childView.getHeight();
                        }
                        int targetBottom = childView.getBottom();

                        c.drawRect(left, targetTop, right, targetBottom, backgroundPaint);

                        float offset = (-textPaint.ascent() - textPaint.descent()) / 2f;
                        c.drawText(series != null && series.productLineName != null ? series.productLineName : "",
                                left + childView.getPaddingLeft() + AppUtils.dpToPxInt(parent.getContext(), 16),
                                targetTop + headerHeight / 2f + offset,
                                textPaint);
                    } else {
                        // When the line continues, or the item still reaches below headerHeight,
                        // the band stays pinned from 0 to headerHeight.
                        c.drawRect(left, top, right, bottom, backgroundPaint);

                        float offset = (-textPaint.ascent() - textPaint.descent()) / 2f;
                        c.drawText(series != null && series.productLineName != null ? series.productLineName : "",
                                left + childView.getPaddingLeft() + AppUtils.dpToPxInt(parent.getContext(), 16),
                                top + headerHeight / 2f + offset,
                                textPaint);
                    }
                }
            }
        }
    }
}
