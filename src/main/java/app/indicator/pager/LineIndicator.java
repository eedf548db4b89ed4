/*
 * Draws a rounded bar along the bottom of the view that slides between tab positions as the pager
 * scrolls. PagerNavigator fills tabBounds after layout and calls updateIndicator with a page index
 * and a fraction. The bar is centred on each tab at a fixed lineWidth. Its left and right edges
 * follow separate interpolators, so the bar stretches and shrinks while it moves. onDraw paints
 * only the rectangle from the last update.
 */
package app.indicator.pager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;

import app.support.base.update.AppUtils;

import java.util.List;

public class LineIndicator extends View {

    public Paint paint;
    public List<TabBounds> tabBounds;
    public float lineHeight;
    public float lineWidth;
    public float roundRadius;
    /**
     * The left edge speeds up and the right edge slows down, so the bar's width changes during a
     * scroll.
     */
    public Interpolator startInterpolator = new AccelerateInterpolator();
    public Interpolator endInterpolator = new DecelerateInterpolator(2.0f);
    @ColorInt public int indicatorColor;

    /**
     * Reused on every update and read as it stands by onDraw.
     */
    public RectF indicatorRect = new RectF();

    public LineIndicator(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // Defaults to 3 dp tall and 12 dp wide; PagerNavigator sets both again when it creates the
        // bar.
        lineHeight = AppUtils.dpToPxSystemInt(3);
        lineWidth = AppUtils.dpToPxSystemInt(12);
        indicatorColor = 0xFFFFFFFF;
    }

    public void onPageSelected() {
    }

    public void onScrollStateChanged() {
    }

    public void updateIndicator(int currentPage, float offset) {
        // With no bounds yet, for example before the first layout, the rect keeps its last value
        // and no redraw is requested.
        if (tabBounds == null || tabBounds.isEmpty()) {
            return;
        }
        paint.setColor(indicatorColor);
        // currentPage + 1 can fall past the last tab; interpolateBounds then extrapolates, so the
        // last page still has a target.
        TabBounds currentTab = interpolateBounds(tabBounds, currentPage);
        TabBounds nextTab = interpolateBounds(tabBounds, currentPage + 1);

        // Centres the bar in each tab: a tab at left 100 with width 30 and a lineWidth of 12 gives
        // left 109 and right 121.
        float targetLeft = currentTab.left + (currentTab.width() - lineWidth) / 2.0f;
        float nextTargetLeft = nextTab.left + (nextTab.width() - lineWidth) / 2.0f;

        float targetRight = currentTab.left + (currentTab.width() + lineWidth) / 2.0f;
        float nextTargetRight = nextTab.left + (nextTab.width() + lineWidth) / 2.0f;

        // At offset 0 each edge matches the current tab and at 1 the next tab; between those
        // values each edge follows its own curve.
        indicatorRect.left = targetLeft + (nextTargetLeft - targetLeft) * startInterpolator.getInterpolation(offset);
        // Keeps the left edge from going past the view's left side.
        if (indicatorRect.left < 0) indicatorRect.left = 0;
        indicatorRect.right = targetRight + (nextTargetRight - targetRight) * endInterpolator.getInterpolation(offset);
        // The bar fills the bottom lineHeight pixels of this view.
        indicatorRect.top = getHeight() - lineHeight;
        indicatorRect.bottom = getHeight();
        invalidate();
    }

    /**
     * Returns the stored bounds for an index in range. For an index outside the range it copies
     * the nearest end tab and shifts it sideways by whole tab widths, keeping the vertical edges.
     * With 3 tabs and the last one spanning 60 to 80, index 4 gives integerNum 2, so left 100 and
     * right 120. The list must not be empty; updateIndicator checks this first.
     */
    public static TabBounds interpolateBounds(
            List<TabBounds> tabBounds,
            int currentPage) {
        if (currentPage >= 0 && currentPage <= tabBounds.size() - 1) {
            return tabBounds.get(currentPage);
        }
        TabBounds bounds = new TabBounds();
        int integerNum;
        int referenceIndex;
        // A negative index uses the first tab and shifts left: index -1 moves it one tab width
        // left.
        if (currentPage < 0) {
            integerNum = currentPage;
            referenceIndex = 0;
        } else {
            integerNum = currentPage - tabBounds.size() + 1;
            referenceIndex = tabBounds.size() - 1;
        }
        TabBounds reference = tabBounds.get(referenceIndex);
        bounds.left = reference.left + (integerNum * reference.width());

        bounds.top = reference.top;
        bounds.right = reference.right + (integerNum * reference.width());

        bounds.bottom = reference.bottom;
        bounds.contentLeft = reference.contentLeft + (integerNum * reference.width());

        bounds.contentTop = reference.contentTop;
        bounds.contentRight = reference.contentRight + (integerNum * reference.width());

        bounds.contentBottom = reference.contentBottom;
        return bounds;
    }

    public Interpolator getEndInterpolator() {
        return endInterpolator;
    }

    @ColorInt
    public int getIndicatorColor() {
        return indicatorColor;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public Paint getPaint() {
        return paint;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public Interpolator getStartInterpolator() {
        return startInterpolator;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The same radius is used on both axes; a radius of 0 draws a square-cornered bar.
        canvas.drawRoundRect(indicatorRect, roundRadius, roundRadius, paint);
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
        // A null interpolator is replaced with a linear one, so the edge moves in direct
        // proportion to the offset.
        if (endInterpolator == null) {
            this.endInterpolator = new LinearInterpolator();
        }
    }

    public void setIndicatorColor(@ColorInt int indicatorColor) {
        // Requests a redraw only when the colour changes; updateIndicator copies the colour into
        // the paint.
        if (this.indicatorColor != indicatorColor) {
            this.indicatorColor = indicatorColor;
            invalidate();
        }
    }

    public void setLineHeight(float lineHeight) {
        // Takes effect at the next updateIndicator, which computes the rect; no redraw is
        // requested here.
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
        // As with the end edge, null falls back to linear motion.
        if (startInterpolator == null) {
            this.startInterpolator = new LinearInterpolator();
        }
    }
}
