/*
 * Snaps a vertical RecyclerView so that an item's top edge lines up with the list's padded start.
 * findSnapView picks the item to rest on after a drag, findTargetSnapPosition picks one from the
 * fling direction, and calculateDistanceToFinalSnap turns the chosen view into a scroll offset,
 * all measuring through one cached vertical OrientationHelper.
 */
package app.ui.select;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Pager snap helper that aligns items to the start edge of a vertical list.
 */
public final class PageSnapHelper extends PagerSnapHelper {

    /**
     * Created on first use, always vertical, and reused for every later call.
     */
    public OrientationHelper orientationHelper;

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NotNull RecyclerView.LayoutManager layoutManager, @NotNull View targetView) {
        // x is always 0; y is how far the target's decorated top lies past the padded start, e.g.
        // top 350 with padding 16 scrolls 334 px.
        return new int[] { 0, getOrientationHelper(layoutManager).getDecoratedStart(targetView)
                - getOrientationHelper(layoutManager).getStartAfterPadding() };
    }

    @Override
    public int findTargetSnapPosition(@NotNull RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        View currentView = null;
        View nextView = null;
        int currentPosDistance = Integer.MIN_VALUE;
        int nextPosDistance   = Integer.MAX_VALUE;

        int childCount = layoutManager.getChildCount();

        // Afterwards currentView is the child with the largest distance of at most 0 and nextView
        // the one with the smallest of at least 0; a child exactly at the start is both. With tops
        // at -120, 200 and 520 they are the first two children.
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            if (child == null) {
                continue;
            }
            int distance = getOrientationHelper(layoutManager).getDecoratedStart(child) - getOrientationHelper(layoutManager).getStartAfterPadding();

            if (distance <= 0 && distance >= currentPosDistance + 1) {
                currentPosDistance = distance;
                currentView = child;
            }

            if (distance >= 0 && distance < nextPosDistance) {
                nextPosDistance = distance;
                nextView = child;
            }
        }
        // Positive velocity along the scrolling axis counts as forward; zero counts as backward.
        boolean forwardDirection;
        if (layoutManager.canScrollHorizontally()) {
            forwardDirection = velocityX > 0;
        } else {
            forwardDirection = velocityY > 0;
        }

        if (forwardDirection && nextView != null) {
            return layoutManager.getPosition(nextView);
        } else if (!forwardDirection && currentView != null) {
            return layoutManager.getPosition(currentView);
        } else if (forwardDirection) {
            // With nothing below the start, a forward fling steps one past currentView; with
            // nothing above it, a backward fling steps one before nextView.
            nextView = currentView;
        }

        if (nextView != null) {
            int position = layoutManager.getPosition(nextView);
            int direction = forwardDirection ? 1 : -1;
            // A negative component of the vector toward the last item flips the step, so +1 still
            // leads toward that item.
            if (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
                int lastPosition = layoutManager.getItemCount();
                PointF pointF = ((RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager)
                        .computeScrollVectorForPosition(lastPosition - 1);
                // layout runs in reverse
                if (pointF != null && (pointF.x < 0 || pointF.y < 0)) {
                    direction = -direction;
                }
            }
            position = position + direction;
            if (position < 0 || position >= itemCount) {
                return RecyclerView.NO_POSITION;
            }
            return position;
        }

        return RecyclerView.NO_POSITION;
    }

    @SuppressWarnings("ConstantConditions")
    @Nullable
    @Override
    public android.view.View findSnapView(@NotNull RecyclerView.LayoutManager layoutManager) {

        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstItem = linearLayoutManager.findFirstVisibleItemPosition();

            // Once the last adapter item is fully visible no snap view is returned, so the list
            // can rest at its end; an empty list lands here too, as both sides are -1.
            int lastItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            boolean isEnd = (lastItem == linearLayoutManager.getItemCount() - 1);
            if (firstItem == RecyclerView.NO_POSITION || isEnd) {
                return null;
            }

            View firstView = layoutManager.findViewByPosition(firstItem);

            // The first visible item is kept if its bottom edge lies at least half its decorated
            // height below the list's top, e.g. height 400 with bottom at 250; at 150 the next
            // item wins.
            if (getOrientationHelper(layoutManager).getDecoratedEnd(firstView)
                    >= getOrientationHelper(layoutManager).getDecoratedMeasurement(firstView) / 2
                    && getOrientationHelper(layoutManager).getDecoratedEnd(firstView) > 0) {
                return firstView;
            } else {
                if (lastItem == linearLayoutManager.getItemCount() - 1) {
                    return null;
                }
                return layoutManager.findViewByPosition(firstItem + 1);
            }
        } else {
            // Other layout managers keep PagerSnapHelper's own choice.
            return super.findSnapView(layoutManager);
        }
    }

    public final OrientationHelper getOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return orientationHelper;
    }
}
