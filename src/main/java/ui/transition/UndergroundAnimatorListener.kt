/*
 * Sets `isAnimating` on a `BitmapRevealDrawable` background to true at the animation's start and
 * back to false at its end. Other backgrounds are left alone.
 */
package ui.transition

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.ad.banner.BitmapRevealDrawable

/**
 * 底部动画监听器
 * 用于在动画开始和结束时更新背景的动画状态
 */
class UndergroundAnimatorListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator?) {
        val background = view.background
        // 如果背景是BitmapRevealDrawable，则标记为动画中
        if (background is BitmapRevealDrawable) {
            (background as BitmapRevealDrawable).isAnimating = true
        }
    }

    override fun onAnimationEnd(animation: Animator?) {
        val background = view.background
        // 如果背景是BitmapRevealDrawable，则取消动画中标记
        if (background is BitmapRevealDrawable) {
            (background as BitmapRevealDrawable).isAnimating = false
        }
        // Detaches every listener from the finished animation, this one included, so the end
        // handling runs once.
        animation?.removeAllListeners()
    }
}
