/*
 * A ViewPager that catches IllegalStateException and IllegalArgumentException thrown by the base
 * touch interception and treats them as no interception.
 */
package com.dratetia.support.calravik.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CLPMHackyViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalStateException) {
            // Returning false leaves the event with the child views.
            false
        } catch (e: IllegalArgumentException) {
            false
        }
    }
}
