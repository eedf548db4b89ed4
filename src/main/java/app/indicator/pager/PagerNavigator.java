/*
 * Shows a row of dot images, one per page, inside a horizontal scroll view, with a LineIndicator
 * bar in a separate container. Page events come in through selectPage and updateScroll, and both
 * are ignored until setAdapter supplies a page count. setupViews builds one dot per counted page,
 * so it has to run after the count is set. Each layout pass records the dot positions in
 * tabBounds, which the bar and NavigatorState read to place the bar and scroll the strip. The
 * NavigatorState is shared and points back here as its host.
 */
package app.indicator.pager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewpager.widget.ViewPager;

import app.support.base.update.AppUtils;

import com.dratetia.rentaria.R;

import java.util.ArrayList;
import java.util.List;

public class PagerNavigator extends FrameLayout implements IndicatorHost {

    public LinearLayout titleContainer;
    public LinearLayout indicatorContainer;

    @ColorInt
    public int selectedIndicatorColor;

    public final Drawable circleDrawable;

    @ColorInt
    public int indicatorColor;

    public NavigatorState state;

    public PageCountProvider adapter;
    public HorizontalScrollView scrollView;

    public LineIndicator lineIndicator;
    /**
     * The share of the scroll view width left of the target dot's centre; 0.5 puts the dot in the
     * middle.
     */
    public float scrollOffsetRatio = 0.5f;
    /**
     * Rebuilt in onLayout with one entry per page, and given to lineIndicator by reference.
     */
    public List<TabBounds> tabBounds = new ArrayList<>();

    public final void setupViews() {
        // Removes earlier children, so repeated calls don't stack inflated layouts.
        removeAllViews();
        View root = LayoutInflater.from(getContext()).inflate(R.layout.clui_pager_navigator_layout, this);
        scrollView = root.findViewById(R.id.scroll_view);
        titleContainer = root.findViewById(R.id.title_container);
        indicatorContainer = root.findViewById(R.id.indicator_container);
        // With one page or none, no dots or bar are built and both containers are emptied.
        if (state.pageCount > 1) {
            for (int i = 0; i < state.pageCount; i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setImageResource(R.drawable.clui_indicator_circle);
                // Each dot is 6 dp wide and 4 dp tall, with 4 dp of space after it.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        AppUtils.dpToPxSystemInt(6), AppUtils.dpToPxSystemInt(4));
                params.rightMargin = AppUtils.dpToPxSystemInt(4);
                titleContainer.addView(imageView, params);
            }

            // The bar is only created when an adapter is present, and it starts in the selected
            // colour.
            if (adapter != null) {
                lineIndicator = new LineIndicator(getContext());
                lineIndicator.setLineHeight(AppUtils.dpToPxSystemInt(4));
                lineIndicator.setLineWidth(AppUtils.dpToPxSystemInt(16));
                lineIndicator.setRoundRadius(AppUtils.dpToPxSystemInt(2));
                lineIndicator.setIndicatorColor(selectedIndicatorColor);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        AppUtils.dpToPxSystemInt(4));
                indicatorContainer.addView(lineIndicator, params);
            }
        } else {
            titleContainer.removeAllViews();
            indicatorContainer.removeAllViews();
        }
    }

    public PagerNavigator(Context context) {
        super(context);
        // The state keeps this view as its host so that scrollToPage can reach the scroll view and
        // the bounds.
        state = new NavigatorState();
        state.host = this;
        // Unselected dots take the separator colour from resources; the selected colour starts as
        // opaque white.
        indicatorColor = ContextCompat.getColor(getContext(), R.color.clSeparatorColor);
        selectedIndicatorColor = 0xFFFFFFFF;
        circleDrawable = ContextCompat.getDrawable(context, R.drawable.clui_indicator_circle);
    }

    /**
     * Moves the scroll position into the page range and stores it as a fraction, then moves the
     * bar, then places the strip between the current dot's centre and the next one's.
     */
    public void updateScroll(int currentPage, float scrollOffset, int offsetPixels) {
        if (adapter != null) {
            // Wraps the pager position by pageCount, so position 7 with 5 pages gives page 2; a
            // count of 0 gives 0 and avoids dividing by zero.
            int currentPagePercent = state.pageCount == 0 ? 0 : currentPage % state.pageCount;

            // Page 2 at offset 0.25 gives 2.25.
            float realPosition = scrollOffset + currentPagePercent;
            // While dragging or settling, only the position is tracked. Once idle, every other
            // page is flagged and the strip smooth-scrolls to the current page.
            if (state.scrollState != ViewPager.SCROLL_STATE_IDLE) {
                if (realPosition != state.scrollPosition) {
                    state.scrollPosition = realPosition;
                }
            } else {
                for (int i = 0; i < state.pageCount; i++) {
                    if (i != state.currentPage && !state.selectedFlags.get(i)) {
                        state.selectedFlags.put(i, true);
                    }
                }
                state.scrollToPage(state.currentPage);
                state.scrollPosition = realPosition;
            }

            if (lineIndicator != null) {
                // The bar gets the wrapped page, so its tab index matches tabBounds.
                lineIndicator.updateIndicator(currentPagePercent, scrollOffset);
            }

            if (scrollView != null && tabBounds.size() > 0) {
                // A page with no recorded bounds, for example before the first layout, skips strip
                // scrolling.
                if (currentPagePercent < 0 || currentPagePercent >= tabBounds.size()) {
                    return;
                }
                int currentIndex = Math.min(tabBounds.size() - 1, currentPagePercent);
                // The last page pairs with itself, so the strip stays still at the end.
                int nextIndex = Math.min(tabBounds.size() - 1, currentPagePercent + 1);
                TabBounds current = tabBounds.get(currentIndex);
                TabBounds next = tabBounds.get(nextIndex);
                float leftX = current.centerX() - scrollView.getWidth() * scrollOffsetRatio;
                float targetX = next.centerX() - scrollView.getWidth() * scrollOffsetRatio;
                // The cast to int drops any fraction of a pixel; scrollTo moves at once, with no
                // animation, so the strip follows the drag.
                int scrollX = (int) app.util.AppUtils.scaleValue(targetX, leftX, scrollOffset, leftX);
                scrollView.scrollTo(scrollX, 0);
            }
        }
    }

    /**
     * Wraps the position into range, stores it as the current page, smooth-scrolls the strip to it
     * and flags every other page.
     */
    public void selectPage(int position) {
        if (adapter != null) {
            int pagePercent = state.pageCount == 0 ? 0 : position % state.pageCount;
            state.currentPage = pagePercent;
            state.scrollToPage(pagePercent);
            // Runs after scrollToPage has cleared this page's flag, so only the other pages end up
            // true.
            for (int i = 0; i < state.pageCount; i++) {
                if (i != state.currentPage && !state.selectedFlags.get(i)) {
                    state.selectedFlags.put(i, true);
                }
            }
            if (lineIndicator != null) {
                lineIndicator.onPageSelected();
            }
        }
    }

    /**
     * Rebuilds tabBounds from the dot views after each layout pass. If the pager is idle, it then
     * applies the current page again so the bar and strip match the new positions.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter != null) {
            tabBounds.clear();
            int pageCount = state.pageCount;
            for (int i = 0; i < pageCount; i++) {
                TabBounds bound = new TabBounds();
                View v = titleContainer.getChildAt(i);
                // A missing child, for example before any dots are added, leaves an all-zero bound
                // in its place, so the indices still match the pages.
                if (v != null) {
                    // Shifts both horizontal edges right by 4.5 dp in pixels; the content bounds
                    // repeat the same values.
                    bound.left = v.getLeft() + AppUtils.dpToPxSystemInt(4.5f);
                    bound.top = v.getTop();
                    bound.right = v.getRight() + AppUtils.dpToPxSystemInt(4.5f);
                    bound.bottom = v.getBottom();

                    bound.contentLeft = v.getLeft() + AppUtils.dpToPxSystemInt(4.5f);
                    bound.contentTop = v.getTop();
                    bound.contentRight = v.getRight() + AppUtils.dpToPxSystemInt(4.5f);
                    bound.contentBottom = v.getBottom();
                }
                tabBounds.add(bound);
            }
            if (lineIndicator != null) {
                // Passes the same list, so later clears and refills reach the bar without
                // assigning it again.
                lineIndicator.tabBounds = tabBounds;
            }
            if (state.scrollState == ViewPager.SCROLL_STATE_IDLE) {
                // selectPage runs first so the current page is set before updateScroll's idle
                // branch scrolls to it.
                selectPage(state.currentPage);
                updateScroll(state.currentPage, 0, 0);
            }
        }
    }

    @ColorInt
    public int getIndicatorColor() {
        return indicatorColor;
    }

    @ColorInt
    public int getSelectedIndicatorColor() {
        // Uses the bar's colour when there is a bar; setSelectedIndicatorColor keeps the two the
        // same.
        return lineIndicator != null ? lineIndicator.getIndicatorColor() : selectedIndicatorColor;
    }

    public void setAdapter(PageCountProvider adapter) {
        // Setting the same adapter again, null included, changes nothing.
        if (this.adapter == adapter) return;

        this.adapter = adapter;
        if (adapter != null) {
            // Reads the count here, and setPageCount clears the per-page flags.
            state.setPageCount(adapter.getCount2());
        } else {
            // With no adapter the count becomes 0, so setupViews empties both containers.
            state.setPageCount(0);
            setupViews();
        }


    }

    public void setIndicatorColor(@ColorInt int indicatorColor) {
        if ((this.indicatorColor != indicatorColor)) {
            this.indicatorColor = indicatorColor;
            // Tints the circle drawable loaded in the constructor, only when the colour changes.
            DrawableCompat.setTint(circleDrawable, indicatorColor);
        }
    }

    public void setSelectedIndicatorColor(@ColorInt int selectedIndicatorColor) {
        // Stored even when there is no bar, so a bar that setupViews creates later starts with
        // this colour.
        this.selectedIndicatorColor = selectedIndicatorColor;
        if (lineIndicator != null) {
            lineIndicator.setIndicatorColor(selectedIndicatorColor);
        }
    }
}
