/*
 * Removes every update and lifecycle listener from the given animator once it ends, releasing the
 * listeners and the views they hold.
 */
package ui.transition

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

/**
 * 动画清理监听器
 * 用于在动画结束时清理动画资源
 */
class AnimatorCleanupListener(private val valueAnimator: ValueAnimator) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        // 移除所有更新监听器
        valueAnimator.removeAllUpdateListeners()
        // 移除所有动画监听器
        valueAnimator.removeAllListeners()
    }
}
