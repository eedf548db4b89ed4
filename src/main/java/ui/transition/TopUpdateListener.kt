/*
 * Animates a view's top edge by writing each animated integer to `view.top`. It also mirrors the
 * value into a `BitmapRevealDrawable` background's `offset`, so the image follows the edge.
 */
package ui.transition

import android.animation.ValueAnimator
import android.view.View
import app.ad.banner.BitmapRevealDrawable

/**
 * 顶部更新监听器
 */
class TopUpdateListener(
    private val view: View
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val left = animation.animatedValue as Int
        view.top = left
        // 同步背景的偏移量
        val background = view.background
        if (background is BitmapRevealDrawable) {
            val drawable = background
            // The offset is written only when it changes, which avoids redundant updates on frames
            // where the value repeats.
            if (drawable.offset != left) {
                drawable.offset = left
            }
        }
    }
}
