/*
 * Attaches one lazily created badge drawable to at most one anchor view at a time, and turns off
 * clipping in the anchor's ancestors so the badge can draw outside their bounds.
 */
package app.ui.badge

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.dratetia.libraries.clui.badge.CLBadgeDrawable
import com.dratetia.libraries.clui.toolbar.ClToolbar

class BadgeAttacher(private val context: Context) {

    private val badgeLazy = lazy(LazyThreadSafetyMode.NONE) {
        CLBadgeDrawable.fromAttributes(context)
    }

    fun getBadgeDrawable(): CLBadgeDrawable = badgeLazy.value

    @JvmField var anchorView: View? = null

    /**
     * A null anchor detaches any current one, a different anchor moves the badge, and the same
     * anchor changes nothing. The drawable is always returned and is created on first use.
     */
    fun attachTo(anchor: View?): CLBadgeDrawable {
        anchorView?.also { oriAnchor ->
            if (anchor == null) {
                getBadgeDrawable().detachFrom(anchorView)
                anchorView = null
            } else if (oriAnchor != anchor) {
                getBadgeDrawable().detachFrom(anchorView)
                getBadgeDrawable().attachTo(anchor)
                anchorView = anchor
                attachParents(anchor)
            }
        } ?: anchor?.also { newAnchor ->
            anchorView = newAnchor
            getBadgeDrawable().attachTo(newAnchor)
            attachParents(newAnchor)
        }
        return getBadgeDrawable()
    }

    // 逐级关闭父布局的裁剪，直到 ClToolbar
    fun attachParents(child: View) {
        var parent: View?
        if (child is ViewGroup) {
            child.clipToPadding = false
            child.clipChildren = false
            // Recursion stops at the view whose parent is a ClToolbar, so the toolbar keeps its
            // own clipping; non-ViewGroup views only pass the climb upward.
            if (child.parent is ClToolbar) {
                return
            }
            parent = child.parent as View
        } else {
            parent = child.parent as ViewGroup
        }
        attachParents(parent)
    }
}
