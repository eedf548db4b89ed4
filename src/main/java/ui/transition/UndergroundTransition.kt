/*
 * Animates a view's top and bottom edges between the layout bounds recorded for the two scene
 * states. Both edges run together in an `AnimatorSet` that uses the transition's duration and
 * interpolator. The top is driven by `TopUpdateListener`, which also shifts a
 * `BitmapRevealDrawable` background, and `AnimatorCleanupListener` detaches it afterwards.
 * `UndergroundAnimatorListener` flags the drawable as animating for the set's whole run.
 */
package ui.transition

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.os.Build
import android.transition.Transition
import android.transition.TransitionValues
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
internal class UndergroundTransition : Transition() {
    /**
     * 捕获View的边界信息
     */
    fun captureUndergroundBounds(values: TransitionValues) {
        val view = values.view
        // Bounds are skipped only when the view is not laid out, is `GONE` and has zero height all
        // at once. Any one of the three conditions is enough to record them.
        if (view.isLaidOut
            || view.visibility != View.GONE
            || view.height != 0
        ) {
            // Parent-relative layout bounds, unlike the screen-space bounds used by
            // `PieceSlideTransition`.
            values.values["clad:undergroundImage:bounds"] = Rect(
                view.left,
                view.top,
                view.right,
                view.bottom
            )
        }
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        captureUndergroundBounds(transitionValues)
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        captureUndergroundBounds(transitionValues)
    }

    override fun createAnimator(
        sceneRoot: ViewGroup, startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        if (startValues == null || endValues == null) {
            return null
        }
        val startBounds = startValues.values["clad:undergroundImage:bounds"] as Rect
        val endBounds = endValues.values["clad:undergroundImage:bounds"] as Rect
        val undergroundView = endValues.view
        val height = sceneRoot.height
        val animatorSet = AnimatorSet()
        // A negative start top is clamped to 0. Example: start top -50 and end top 120 animate
        // from 0 to 120.
        val animator = ValueAnimator.ofInt(startBounds.top.takeIf { it >= 0 } ?: 0, endBounds.top).apply {
            addUpdateListener(TopUpdateListener(undergroundView))
            addListener(AnimatorCleanupListener(this))
        }
        // The start bottom is capped at the scene root's height. Example: start bottom 1300 in a
        // root 1000 tall begins at 1000.
        val animator2 = ObjectAnimator.ofInt(
            undergroundView, "bottom",
            minOf(startBounds.bottom, height), endBounds.bottom
        )
        animatorSet.playTogether(animator, animator2)
        animatorSet.duration = duration
        animatorSet.interpolator = interpolator
        animatorSet.addListener(UndergroundAnimatorListener(undergroundView))
        return animatorSet
    }
}
