/*
 * Pull-to-refresh frame that installs a PullRefreshHeader and registers one PtrHandlerDispatcher,
 * built over this view, with the superclass, while later handlers only go into the public
 * uiHandlers list. Touch dispatch tracks the last point on down and move. When a move is more
 * horizontal than vertical and lands over a horizontally scrollable descendant, the event goes to
 * dispatchTouchEventSupper instead of this class's superclass dispatch. isPointInScrollable makes
 * that decision by walking the child tree.
 */
package com.dratetia.support.cllistfragment;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.list.PtrHandlerDispatcher;
import app.list.PullRefreshHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新布局：在{@link HorizontalScrollView}、{@link ViewPager}、横向的{@link RecyclerView}上水平滑动时不触发刷新。
 */
public class ListFragmentPtrRefresh extends PtrFrameLayout {

    /**
     * Starts with the header; setPtrUIHandler replaces the whole list, header included, with one
     * handler.
     */
    public List<PtrUIHandler> uiHandlers = new ArrayList<>();

    /**
     * Touch point of the previous DOWN or handled MOVE, in this view's coordinates, which the next
     * MOVE is measured against.
     */
    public float lastTouchX;
    public float lastTouchY;

    public ListFragmentPtrRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        PullRefreshHeader refreshHeader = new PullRefreshHeader(context);
        setHeaderView(refreshHeader);
        uiHandlers.add(refreshHeader);
        // The override of addPtrUIHandler below only appends to uiHandlers. Handlers added later therefore reach
        // the superclass only through this dispatcher.
        super.addPtrUIHandler(new PtrHandlerDispatcher(this));
    }

    public void setPtrUIHandler(PtrUIHandler ptrUIHandler) {
        uiHandlers.clear();
        uiHandlers.add(ptrUIHandler);
    }

    @Override
    public void addPtrUIHandler(PtrUIHandler ptrUIHandler) {
        uiHandlers.add(ptrUIHandler);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;
            // Example: with a last point of (100,50), a move to (130,55) has |30| > |5|, so the
            // hit test runs; a move to (103,80) has |3| < |30|, so it goes straight to refresh
            // handling.
            case MotionEvent.ACTION_MOVE:
                // 水平方向移动且位于可横向滚动的View上时，跳过下拉刷新的处理
                if (Math.abs(event.getX() - lastTouchX) > Math.abs(event.getY() - lastTouchY)) {
                    // The rects in isPointInScrollable are in window coordinates, so the touch point
                    // is moved there from this view's own coordinates.
                    int[] location = new int[2];
                    getLocationInWindow(location);
                    // This return also skips the lastTouch update, so later moves keep measuring
                    // from the last point that was not over a scrollable view.
                    if (isPointInScrollable(this, event.getX() + location[0], event.getY() + location[1])) {
                        return dispatchTouchEventSupper(event);
                    }
                }
                // Updated on each handled move, so the direction test compares consecutive events
                // rather than the distance from ACTION_DOWN.
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 判断瞬间点是否在可滚动的View上（水平滚动，水平滑动ViewPager，横向滑动的RecyclerView，都视为可滚动的View）
     */
    public final boolean isPointInScrollable(ViewGroup parent, float x, float y) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            Rect rect = new Rect();
            childView.getGlobalVisibleRect(rect);
            // Only children whose visible rect contains the point are examined; the int cast
            // truncates the fractional touch position.
            if (rect.contains((int) x, (int) y)) {
                if (childView instanceof HorizontalScrollView) {
                    return true;
                } else if (childView instanceof ViewPager) {
                    return true;
                } else if (childView instanceof RecyclerView) {
                    // A LinearLayoutManager (GridLayoutManager included) settles the answer at
                    // once: vertical returns false without checking later siblings. With any other
                    // manager the loop moves on, and the RecyclerView's own children are not
                    // searched.
                    RecyclerView.LayoutManager layoutManager = ((RecyclerView) childView).getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        return ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL;
                    }
                } else if (childView instanceof ViewGroup) {
                    // 递归判断
                    if (isPointInScrollable((ViewGroup) childView, x, y)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
