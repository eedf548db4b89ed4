/*
 * Shows an animated vector drawable as a loading indicator that appears only after a 500 ms delay
 * and, once it has a start time, stays at least 500 ms. show() and hide() each cancel the other's
 * pending runnable before posting their own. showScheduled and hideScheduled stop the same
 * runnable from being posted twice. reset() and detaching clear all pending work. Every post and
 * removal goes through one queue chosen by API level.
 */
package com.dratetia.libraries.clui.tips

import android.content.Context
import android.os.Build
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.support.base.update.AppUtils
import com.dratetia.rentaria.R
import ui.loading.animation.AnimationEndListener
import ui.loading.animation.MainThreadHandler
import ui.loading.animation.StartAnimationFactory
import unnamed.LoadingViewRunnable

/**
 * [贴附]加载等待框。
 */
class CLContentLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs, 0) {
    // 动画最短显示时间
    private val minShowTime: Long = 500
    // 动画显示的延迟，如果进入loadingView和退出loadingView的时间差小于这个时间，那么就不显示loadingView
    private val showDelay: Long = 500

    /**
     * -1 means no start time is known. show() and reset() put it back to -1, and while it is -1,
     * hide() hides at once instead of waiting out the minimum show time.
     */
    @JvmField var startTimeMillis: Long = -1//loading开始的时间，毫秒为单位

    @JvmField var showScheduled = false
    @JvmField var hideScheduled = false

    @JvmField val drawable =
        AnimatedVectorDrawableCompat.create(context, R.drawable.clui_svg_anim_loading)!!

    /**
     * 显示动画
     */
    private val showRunnable = LoadingViewRunnable(1, this)

    /**
     * 隐藏动画
     */
    private val hideRunnable = LoadingViewRunnable(0, this)

    val startRunnable: Runnable by lazy(LazyThreadSafetyMode.NONE, StartAnimationFactory(this))

    @JvmField val animationCallback = AnimationEndListener(this)

    private val delayedHandler: Handler by lazy(LazyThreadSafetyMode.NONE, MainThreadHandler.instance)

    @JvmField var stopped = true

    /**
     * Below API 24 runnables go through the shared MainThreadHandler instead of the view's own
     * queue. Every post and removal must take the same branch, or removeCallbacks would miss a
     * runnable posted through the other queue.
     */
    private val useDelayedHandler = Build.VERSION.SDK_INT < 24

    init {
        setImageDrawable(drawable)
        setBackgroundResource(R.drawable.clui_shape_loading_bg)

        val paddingSize = AppUtils.dpToPxSystemInt(8f)
        setPadding(paddingSize, paddingSize, paddingSize, paddingSize)
        // Starts hidden at runtime but stays visible in the layout editor, so the preview shows
        // it.
        if (!isInEditMode) {
            visibility = View.GONE
        }
    }

    /**
     * loading 框消失
     */
    @Synchronized
    fun hide() {
        stopped = true
        if (useDelayedHandler) {
            delayedHandler.removeCallbacks(showRunnable)
        } else {
            removeCallbacks(showRunnable)
        }
        showScheduled = false

        val nowTime = System.currentTimeMillis()
        //显示动画和隐藏动画的时间差小于最短显示时间，动画将多显示一段时间
        val toHide = nowTime - startTimeMillis
        // Example: a start time of 1000 ms and a hide() at 1200 ms give toHide 200, below 500, so
        // the hide runnable is posted 300 ms later. At 1600 ms, or with no start time, the view is
        // hidden at once.
        if (toHide < minShowTime && startTimeMillis != -1L) {//说明动画能够显示，且此时还未有正确状态停止
            // A repeated hide() while one is already pending keeps the original delay rather than
            // posting again.
            if (!hideScheduled) {
                val delayMillis = minShowTime - toHide
                if (useDelayedHandler) {
                    delayedHandler.postDelayed(hideRunnable, delayMillis)
                } else {
                    postDelayed(hideRunnable, delayMillis)
                }
                hideScheduled = true
            }
        } else {
            visibility = View.GONE
            stopAnimation()
        }
    }

    /**
     * loading显示
     */
    @Synchronized
    fun show() {
        // Clearing the start time first means a hide() that arrives before a new start time is
        // recorded hides immediately.
        startTimeMillis = -1
        stopped = false
        if (useDelayedHandler) {
            delayedHandler.removeCallbacks(hideRunnable)
        } else {
            removeCallbacks(hideRunnable)
        }
        hideScheduled = false

        // Repeated show() calls within the delay keep the first schedule, so the 500 ms counts
        // from the first call.
        if (!showScheduled) {
            if (useDelayedHandler) {
                delayedHandler.postDelayed(showRunnable, showDelay)
            } else {
                postDelayed(showRunnable, showDelay)
            }
            showScheduled = true
        }
    }

    /**
     * 在添加到window时，检查是否需要开启动画
     */
    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the drawable after a reattach only when the view is not stopped and no delayed
        // show is still pending.
        if (!stopped && !showScheduled) {
            drawable.registerAnimationCallback(animationCallback)
            drawable.start()
        }
    }

    @Synchronized
    fun reset() {
        // Unlike hide(), skips the minimum display time and clears pending runnables, flags and
        // the start time in one step.
        stopped = true

        cancelPending()

        showScheduled = false
        hideScheduled = false

        stopAnimation()
        startTimeMillis = -1L
        visibility = View.GONE
    }

    fun cancelPending() {
        if (useDelayedHandler) {
            delayedHandler.removeCallbacks(hideRunnable)
            delayedHandler.removeCallbacks(showRunnable)
        } else {
            removeCallbacks(hideRunnable)
            removeCallbacks(showRunnable)
        }
    }

    fun stopAnimation() {
        // Unregistering before stopping means the callback is not left attached to the drawable;
        // onAttachedToWindow registers it again before the next start.
        drawable.unregisterAnimationCallback(animationCallback)
        drawable.stop()
    }

    companion object {

        /**
         * 获取 [view] 的 startRunnable
         */
        @JvmStatic
        fun getStartRunnableOf(view: CLContentLoadingView): Runnable {
            return view.startRunnable
        }
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // stopped is left untouched here, and showScheduled is cleared. So a view detached while
        // showing restarts its drawable in onAttachedToWindow once reattached.
        cancelPending()
        showScheduled = false
        hideScheduled = false
        stopAnimation()
    }
}
