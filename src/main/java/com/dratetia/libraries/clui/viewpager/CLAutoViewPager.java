/*
 * Runs a ViewPager that turns pages on its own. The constructor swaps a FixedSpeedScroller into
 * ViewPager through reflection and reads the interval and on/off switch from XML attributes. Each
 * scheduled turn is an AutoScrollTask posted on the shared handler. Attaching to a window
 * schedules the first turn, touches cancel and reschedule it, detaching drops whatever is pending,
 * and the optional DownUpListener is told of touch downs and lifts.
 */
package com.dratetia.libraries.clui.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import e.a.d.ui.AttrIds;
import app.viewpager.auto.AutoScrollTask;
import app.viewpager.auto.FixedSpeedScroller;

import java.lang.reflect.Field;

/**
 * 可自动轮播的ViewPager
 */
public class CLAutoViewPager extends CLWrapContentViewPager {

    /**
     * Stays null if the reflection in the constructor throws, and then setScrollDurationFactor has
     * no effect.
     */
    public FixedSpeedScroller scroller = null;
    /**
     * All auto-scroll work goes through this handler, and every cancel path clears each callback
     * and message on it, not just one task.
     */
    public Handler handler = new Handler();
    public int scrollInterval = 4000;
    public boolean autoScrollEnabled = true;
    public DownUpListener downUpListener;

    public CLAutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("j");
            mScroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("m0");
            interpolator.setAccessible(true);

            // The interpolator is read with get(null), so it is a static field; the new scroller
            // then replaces the instance field on this pager.
            scroller = new FixedSpeedScroller(getContext(), (Interpolator) interpolator.get(null));
            mScroller.set(CLAutoViewPager.this, scroller);

            mScroller.setAccessible(false);
            interpolator.setAccessible(false);
        } catch (Exception e) {

        }

        // Read by index: index 1 is the interval in milliseconds (default 4000) and index 0 is the
        // auto-scroll switch (default true).
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.autoViewPagerAttrs);
        scrollInterval = a.getInt(1, 4000);
        autoScrollEnabled = a.getBoolean(0, true);
        a.recycle();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending turn so no AutoScrollTask runs while the pager is off screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoScroll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (downUpListener != null) {
                    downUpListener.onDown();
                }
                // A touch down cancels the pending turn. Lifting the finger or a cancelled gesture
                // reschedules it, so a full interval always follows a touch.
                handler.removeCallbacksAndMessages(null);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (downUpListener != null) {
                    downUpListener.onUp();
                }
                scheduleAutoScroll();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        // Lifts that reach the pager itself also notify the listener and reschedule. If the same
        // lift also passed through onInterceptTouchEvent, onUp runs twice, but the clear-then-post
        // in scheduleAutoScroll still leaves one pending turn.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (downUpListener != null) {
                downUpListener.onUp();
            }
            scheduleAutoScroll();
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 设置翻页滑动时长的缩放因子
     */
    public void setScrollDurationFactor(double scaleFactor) {
        if (scroller != null)
            scroller.scaleFactor = scaleFactor;
    }

    /**
     * Clearing before posting keeps at most one turn pending, so each call restarts the full
     * interval; when autoScrollEnabled is false, nothing is cleared or posted.
     */
    public void scheduleAutoScroll() {
        if (autoScrollEnabled) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new AutoScrollTask(this), scrollInterval);
        }
    }

    public DownUpListener getDownUpListener() {
        return downUpListener;
    }

    public int getScrollInterval() {
        return scrollInterval;
    }

    public void setDownUpListener(DownUpListener downUpListener) {
        this.downUpListener = downUpListener;
    }

    /**
     * Only the next scheduleAutoScroll call uses the new value; a turn already posted keeps its
     * old delay.
     */
    public void setScrollInterval(int scrollInterval) {
        this.scrollInterval = scrollInterval;
    }

    public interface DownUpListener {
        public void onDown();

        public void onUp();
    }
}
