/*
 * A ViewPager for the ad banner that swaps in a fixed-duration overshoot scroller and can switch
 * user swiping off. While canScroll is true, down, up and cancel events go to touchListener and
 * then to the normal pager handling. While it is false, each event first passes through a gesture
 * detector whose scroll and fling handlers rewrite the events to ACTION_CANCEL, so drags reach the
 * pager as cancels while taps still get through.
 */
package com.dratetia.support.ad.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.animation.OvershootInterpolator
import androidx.core.view.GestureDetectorCompat
import androidx.viewpager.widget.ViewPager
import ad.util.FixedDurationScroller

/**
 * Description: 广告
 *
 */
class AdBannerViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {
    var touchListener: TouchListener? = null
    var canScroll = true
    /**
     * Tension 0.5 makes each page change overshoot slightly before it settles; its duration is set
     * through setViewPagerScrollSpeed.
     */
    private val scroller = FixedDurationScroller(context, OvershootInterpolator(0.5f))
    private val gestureDetector = GestureDetectorCompat(context, GestureListener())

    init {
        // Swap ViewPager's internal scroller so the page scroll duration can be changed
        try {
            // Reflection on ViewPager's private mScroller; if it throws, the error is swallowed
            // and the pager keeps its own scroller, so setViewPagerScrollSpeed then has no visible
            // effect.
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            field.isAccessible = true
            field.set(this, scroller)
            field.isAccessible = false
        } catch (e: Exception) {
        }
    }

    fun setViewPagerScrollSpeed(scrollDuration: Int) {
        scroller.scrollDuration = scrollDuration
    }

    // 拦截事件传递
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // With swiping off, every event still reaches super; the return value is super's result
        // only when the detector reported the event as handled (down and tap), and false
        // otherwise.
        return if (!canScroll) {
            if (gestureDetector.onTouchEvent(ev)) {
                super.dispatchTouchEvent(ev)
            } else {
                super.dispatchTouchEvent(ev)
                false
            }
        } else {
            // Move events are not reported; only down, up and cancel reach touchListener.
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> touchListener?.onTouchDown()
                MotionEvent.ACTION_CANCEL -> touchListener?.onTouchCancel()
                MotionEvent.ACTION_UP -> touchListener?.onTouchUp()
                else -> {
                    // do nothing
                }
            }
            super.dispatchTouchEvent(ev)
        }
    }


    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Any exception thrown while handling the touch is caught, and the event is reported as
        // not handled.
        return try {
            if (!canScroll) {
                if (gestureDetector.onTouchEvent(ev)) {
                    super.onTouchEvent(ev)
                } else {
                    super.onTouchEvent(ev)
                    false
                }
            } else {
                super.onTouchEvent(ev)
            }
        } catch (e: Exception) {
            false
        }
    }
    interface TouchListener {
        fun onTouchDown()
        fun onTouchUp()
        fun onTouchCancel()
    }


    class GestureListener : GestureDetector.OnGestureListener {
        override fun onShowPress(e: MotionEvent?) {
            // do nothing
        }

        /**
         * Returning true makes the detector report taps and downs as handled, so
         * dispatchTouchEvent passes super's result through for them.
         */
        override fun onSingleTapUp(e: MotionEvent?): Boolean = true

        override fun onDown(e: MotionEvent?): Boolean = true

        override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // e2 is the event currently being handled, so the pager's super call then receives a
            // cancel instead of the move.
            e1.action = MotionEvent.ACTION_CANCEL
            e2.action = MotionEvent.ACTION_CANCEL
            return false
        }

        override fun onScroll(
            e1: MotionEvent,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            e1.action = MotionEvent.ACTION_CANCEL
            e2.action = MotionEvent.ACTION_CANCEL
            return false
        }

        override fun onLongPress(e: MotionEvent?) {
            // do nothing
        }
    }
}
