/*
 * Base frame for ad views: it sizes itself from a height-to-width scale, records where each touch
 * went down and came up, and maps lifecycle and app-bar events to onShown and onHidden. An
 * AppBarVisibilityTracker built on this view reports collapse and expand through the
 * ScrollListener methods, which also forward to an optional onScreenListener. onLayout stores the
 * final size in adWidth and adHeight, and dispatchTouchEvent divides by them to turn touch points
 * into per-mille positions, so those percentages are only meaningful after the first layout pass.
 */
package app.ad.banner

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.lifecycle.LifecycleOwner
import com.dratetia.support.ad.lifecycle.LifecycleBinder
import ad.appbar.AppBarVisibilityTracker
import ad.appbar.ScrollListener
import ad.appbar.ViewBehavior
import ad.core.lifecycle.AdViewLifecycle
import ad.model.AdData

abstract class AdFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    ScrollListener,
    AdStateCallback,
    AdViewLifecycle {

    /**
     * Created on first use without locking, so it should be reached only from the UI thread.
     */
    val lifecycleBinder by lazy(LazyThreadSafetyMode.NONE) { LifecycleBinder(this) }

    /**
     * Height as a fraction of width; zero or below leaves normal measurement untouched.
     */
    var scale = 0F
    var stateListener: AdStateListener? = null

    fun bindLifecycle(owner: LifecycleOwner) = lifecycleBinder.bindLifecycle(owner)

    /**
     * Receives this view both as the watched view and as the ScrollListener that gets collapse and
     * expand callbacks.
     */
    var onScreenDetector: ViewBehavior = AppBarVisibilityTracker(this, this)
    var onScreenListener: ScrollListener? = null

    /**
     * Screen coordinates (rawX/rawY) of the last down and up events, truncated to Int.
     */
    var actionDownX = 0
        private set
    var actionDownY = 0
        private set
    var actionUpX = 0
        private set
    var actionUpY = 0
        private set

    /**
     * Coordinates of the same events relative to this view's left and top edges.
     */
    var relativeDownX = 0
        private set
    var relativeDownY = 0
        private set
    var relativeUpX = 0
        private set
    var relativeUpY = 0
        private set

    /**
     * 相对位置(千分比)
     */
    var percentDownX = 0
        private set
    var percentDownY = 0
        private set
    var percentUpX = 0
        private set
    var percentUpY = 0
        private set


    override fun onStart() {}

    override fun onCreate() {}

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Cached for the per-mille math in dispatchTouchEvent.
        adWidth = width
        adHeight = height
        onScreenDetector?.hide()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (visibility == View.GONE) {
            setMeasuredDimension(0, 0)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // Example: width 1080 and scale 0.5 give height 540, and every child is then measured
            // at exactly 1080 by 540.
            if (scale > 0 && measuredWidth > 0) {
                val w: Int = measuredWidth
                val h = (w * scale).toInt()
                setMeasuredDimension(measuredWidth, h)
                val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY)
                val childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
                measureChildren(childWidthMeasureSpec, childHeightMeasureSpec)
            }
        }
    }

    var adWidth: Int = 0
        private set
    var adHeight: Int = 0
        private set

    /**
     * A collapsed app bar counts as the ad being on screen; an expanded one counts as hidden.
     */
    override fun onCollapsed() {
        onShown()
        onScreenListener?.onCollapsed()
    }

    override fun onExpanded() {
        onHidden()
        onScreenListener?.onExpanded()
    }

    fun onDetectorShown() {}

    override fun onStop() {}

    override fun onResume() {
        onShown()
    }

    override fun onDestroy() {
        onScreenDetector?.show()
    }

    override fun onPause() {
        onHidden()
    }

    abstract val currentAd: AdData?

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            actionDownX = ev.rawX.toInt()
            actionDownY = ev.rawY.toInt()
            relativeDownX = ev.x.toInt()
            relativeDownY = ev.y.toInt()
            // Example: a tap at x 270 on a 1080-wide ad gives 250, a quarter of the width.
            percentDownX = ((relativeDownX.toDouble() / adWidth) * 1000L).toInt()
            percentDownY = ((relativeDownY.toDouble() / adHeight) * 1000L).toInt()
        } else if (ev.action == MotionEvent.ACTION_UP) {
            actionUpX = ev.rawX.toInt()
            actionUpY = ev.rawY.toInt()
            relativeUpX = ev.x.toInt()
            relativeUpY = ev.y.toInt()
            percentUpX = ((relativeUpX.toDouble() / adWidth) * 1000L).toInt()
            percentUpY = ((relativeUpY.toDouble() / adHeight) * 1000L).toInt()
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 广告是否在屏幕上显示(由广告曝光检测器监控)
     */
    fun setOnScreenDetectorListener(l: ScrollListener) {
        onScreenListener = l
    }

    /**
     * Hiding the view releases the visibility tracker; setting VISIBLE again does not recreate it
     * here.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            onScreenDetector?.release()
        }
    }
}
