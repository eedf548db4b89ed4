/*
 * Holds the pager position that PagerNavigator and its page listener share: scroll state, current
 * page, fractional scroll position, page count and per-page flags. scrollToPage goes back through
 * host to smooth-scroll the tab strip.
 */
package app.indicator.pager;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

public class NavigatorState {

    public IndicatorHost host;

    public int scrollState;

    public int currentPage;

    public float scrollPosition;

    public int pageCount;

    public SparseBooleanArray selectedFlags = new SparseBooleanArray();

    public SparseArray<Float> pageWeights = new SparseArray<>();

    /**
     * A new count clears all per-page flags and weights.
     */
    public void setPageCount(int count) {
        pageCount = count;
        selectedFlags.clear();
        pageWeights.clear();
    }

    public final void scrollToPage(int position) {
        if (host != null) {
            PagerNavigator navigator = (PagerNavigator) host;
            // Does nothing until the navigator has inflated its views and recorded bounds; the
            // position is clamped to the last tab.
            if (!(navigator.titleContainer == null || navigator.scrollView == null || navigator.tabBounds.size() <= 0)) {

                int currentIndex = Math.min(navigator.tabBounds.size() - 1, position);
                TabBounds current = navigator.tabBounds.get(currentIndex);
                // With a ratio of 0.5 and a scroll view 300 px wide, a tab centred at 400 scrolls
                // to x 250.
                float targetX = current.centerX() - navigator.scrollView.getWidth() * navigator.scrollOffsetRatio;
                navigator.scrollView.smoothScrollTo((int) targetX, 0);
            }
        }
        // Clears this page's flag; the navigator's loops then set every other page's flag to true.
        selectedFlags.put(position, false);
    }
}
