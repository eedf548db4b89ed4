/*
 * Extends the AppBarLayout behavior so a RecyclerView fling and the app bar's own movement don't
 * fight. A new nested scroll or a touch down first stops the app bar's running fling through
 * stopFling, which reaches private state of a superclass by reflection. A fling's non-touch
 * pre-scrolls set flinging. An intercepted touch copies that into blockNestedScroll, which keeps
 * pre-scrolls and nested scrolls from reaching the app bar until the nested scroll stops and both
 * flags are cleared.
 */
package com.dratetia.module.base.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

/**
 * {@link AppBarLayout.Behavior}解析 RecyclerView快滑与AppBarLayout滑动冲突 问题
 */
public class RecyclerViewFlingBehavior extends AppBarLayout.Behavior {

    /**
     * Set by any non-touch pre-scroll and cleared only in onStopNestedScroll.
     */
    public boolean flinging;
    public boolean blockNestedScroll;

    public RecyclerViewFlingBehavior() {

    }

    public RecyclerViewFlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(
            @NonNull CoordinatorLayout parent,
            @NonNull AppBarLayout child,
            @NonNull View directTargetChild,
            @NonNull View target,
            int nestedScrollAxes,
            int type
    ) {

        // Any app-bar fling still running is stopped before the new nested scroll is accepted or
        // refused.
        stopFling(child);

        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }


    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                  @NonNull AppBarLayout abl,
                                  @NonNull View target,
                                  int dx,
                                  int dy,
                                  @NonNull int[] consumed,
                                  int type
    ) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            flinging = true;

            // Only pre-scrolls with positive dy from a RecyclerView are checked.
            if (target instanceof RecyclerView && dy > 0) {
                RecyclerView recyclerView = (RecyclerView) target;
                // A list that is settling downward, cannot scroll down any further, and has
                // getTotalScrollRange() <= -getTopAndBottomOffset() is stopped, so its fling sends no more pre-scrolls
                // to the app bar.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING
                        && !recyclerView.canScrollVertically(1) // already at the bottom
                        && abl.getTotalScrollRange() <= -getTopAndBottomOffset()) {
                    // The offset is negative once the bar has moved up, so with a range of 300 an
                    // offset of -300 passes the test while -200 does not.
                    recyclerView.stopScroll();
                }
            }
        }

        // While blocked, super is skipped, so consumed is left untouched and the app bar takes
        // none of dy.
        if (!blockNestedScroll) {
            super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
        }

    }


    @Override
    public void onStopNestedScroll(
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull AppBarLayout abl,
            @NonNull View target,
            int type
    ) {
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);

        // Both flags are reset here, so a block lasts only until the current nested scroll ends.
        flinging = false;
        blockNestedScroll = false;
    }


    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // Recomputed on each intercepted event, so a touch that arrives during a fling blocks the
        // app bar for the rest of that nested scroll.
        blockNestedScroll = flinging;

        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stopFling(child);
        }

        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                               @NonNull AppBarLayout child,
                               @NonNull View target,
                               int dxConsumed,
                               int dyConsumed,
                               int dxUnconsumed,
                               int dyUnconsumed,
                               int type

    ) {
        // is flinging, block appBarLayout scroll
        if (!blockNestedScroll) {
            super.onNestedScroll(coordinatorLayout,
                    child,
                    target,
                    dxConsumed,
                    dyConsumed,
                    dxUnconsumed,
                    dyUnconsumed,
                    type
            );
        }
    }


    public final Class<?> findBaseBehaviorClass(Class<?> derivedClass) {
        final Class<?> superclass = derivedClass.getSuperclass();
        // Walks up the class chain until a superclass has exactly this name; the fields in
        // stopFling are looked up on that class.
        if (superclass.getName().equals("e.j.a.a.d.e")) {
            return superclass;
        }
        return findBaseBehaviorClass(superclass);
    }

    public final void stopFling(AppBarLayout child) {
        try {
            Class<?> baseBehaviorClass = findBaseBehaviorClass(getClass());
            Field flingRunnableField = baseBehaviorClass.getDeclaredField("flingRunnable");
            Field scrollerField = baseBehaviorClass.getDeclaredField("scroller");

            flingRunnableField.setAccessible(true);
            scrollerField.setAccessible(true);

            // Removing the runnable and setting the field to null drops the pending fling step;
            // abortAnimation then halts the scroller if it is still moving.
            Runnable flingRunnable = (Runnable) flingRunnableField.get(this);
            OverScroller scroller = (OverScroller) scrollerField.get(this);
            if (flingRunnable != null) {
                child.removeCallbacks(flingRunnable);
                flingRunnableField.set(this, null);
            }
            if (scroller != null && !scroller.isFinished()) {
                scroller.abortAnimation();
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
