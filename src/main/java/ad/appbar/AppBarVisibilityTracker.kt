/*
 * Reports when the ad view crosses an on-screen exposure threshold by calling listener.onCollapsed
 * on becoming visible and listener.onExpanded on becoming hidden. Every view-tree scroll change
 * runs hide(), which measures the view's global visible rectangle and compares it with the current
 * ad's required share. On attach, an offset listener is also registered on the nearest
 * AppBarLayout ancestor. show() unregisters these listeners, and release() only resets the cached
 * state.
 */
package ad.appbar

import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import ad.core.AdSdk
import app.ad.banner.AdFrameLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * AppBar 嵌套滑动场景的广告曝光追踪
 */
internal class AppBarVisibilityTracker(
        private val targetView: AdFrameLayout,
        listener: ScrollListener
) : ViewBehavior(targetView, listener), ViewTreeObserver.OnScrollChangedListener {
    /**
     * Last reported state; callbacks fire only when a check flips this value, so repeated scroll
     * events send nothing new.
     */
    private var visible: Boolean = false
    private var appBarLayout: AppBarLayout? = null
    private val visibleRect = Rect()
    /**
     * Scratch rectangle filled by getGlobalVisibleRect, copied into visibleRect, then cleared for
     * the next check.
     */
    private val tempRect = Rect()

    /**
     * 监听 AppBarLayout Y轴偏移变化
     */
    private val offsetChangedListener by lazy { AppBarOffsetListener(this) }

    /**
     * View attach 状态监听
     */
    private val attachStateListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            // Removes itself first so the ancestor lookup and listener registration happen on the
            // first attach only.
            targetView.removeOnAttachStateChangeListener(this)
            attachOffsetListener()
        }

        override fun onViewDetachedFromWindow(v: View) {
        }
    }

    init {
        targetView.viewTreeObserver.addOnScrollChangedListener(this)
        // Without a parent there is no hierarchy to walk, so the AppBarLayout lookup waits for the
        // attach callback.
        if (targetView.parent != null) {
            attachOffsetListener()
        } else {
            targetView.addOnAttachStateChangeListener(attachStateListener)
        }
    }

    /**
     * Unregisters the scroll, attach and offset listeners, so later checks run only when hide() is
     * called directly.
     */
    override fun show() {
        targetView.viewTreeObserver.removeOnScrollChangedListener(this)
        targetView.removeOnAttachStateChangeListener(attachStateListener)
        appBarLayout?.removeOnOffsetChangedListener(offsetChangedListener)
    }

    override fun hide() {
        // A detached view, or one with no visible area, counts as hidden.
        if (!ViewCompat.isAttachedToWindow(targetView) || !targetView.getGlobalVisibleRect(tempRect)) {
            if (!visible) return
            visible = false
            listener.onExpanded()
            return
        }
        visibleRect.set(tempRect)
        tempRect.setEmpty()
        // Evaluates to null when there is no current ad, and the check at 78 then treats that as
        // visible.
        val minExposureVisiblePercent = targetView.currentAd?.let {
            val message = "targetBounds: ${visibleRect.width()}  ${visibleRect.height()}"
            if (AdSdk.initialized) {
                Log.i("CLAd", message, null)
            }
            // Example: a 200x100 view with templateId 50 needs more than 10000 px²; a 200x60
            // visible area (12000) passes. Values outside 0..100 always pass.
            if (it.templateId in 0..100) {
                visibleRect.width() * visibleRect.height() > targetView.height * targetView.width * it.templateId / 100f
            } else {
                true
            }
        }
        if (minExposureVisiblePercent != false) {
            if (!visible) {
                visible = true
                listener.onCollapsed()
            }
        } else if (visible) {
            visible = false
            listener.onExpanded()
        }
    }

    /**
     * 查找关联的 AppBarLayout 并注册 OffsetChange 监听器
     */
    private fun attachOffsetListener() {
        appBarLayout = findAppBarLayout(targetView)
        appBarLayout?.addOnOffsetChangedListener(offsetChangedListener)
    }

    /**
     * 向上查找关联的 AppBarLayout，找到第一个 AppBarLayout 返回，否则继续查找，直到失败
     * @return AppBarLayout or null
     */
    private fun findAppBarLayout(view: View): AppBarLayout? {
        // Recursion stops at a non-View parent such as the hierarchy root, returning null when no
        // AppBarLayout ancestor exists.
        return if (view.parent != null && view.parent is View) {
            if (view.parent is AppBarLayout) view.parent as AppBarLayout
            else findAppBarLayout(view.parent as View)
        } else null
    }

    override fun isShown(): Boolean = visible

    /**
     * Clears the cached geometry and state without unregistering listeners, so the next check can
     * report onCollapsed again.
     */
    override fun release() {
        visibleRect.setEmpty()
        tempRect.setEmpty()
        visible = false
    }

    override fun onScrollChanged() {
        hide()
    }

}
