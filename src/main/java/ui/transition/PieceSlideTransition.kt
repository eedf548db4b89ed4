/*
 * Slides views vertically in and out as a `Visibility` transition, using screen-space bounds
 * recorded for both scene states. Appearing views start off to one side and move to their current
 * `translationY`. Disappearing views move from their current `translationY` outward. The side is
 * chosen by comparing the view's centre with the epicenter or the scene root's centre. Each
 * created animator also registers a transition listener that restores `translationY` at the end
 * and then removes itself.
 */
package ui.transition

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Path
import android.graphics.Rect
import android.os.Build
import android.transition.Transition
import android.transition.TransitionValues
import android.transition.Visibility
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class PieceSlideTransition : Visibility() {
    /**
     * Reused buffer for the scene root's screen position, filled on each distance calculation.
     */
    private val screenLocation = IntArray(2)

    /**
     * 捕获View的边界信息
     */
    fun captureBounds(values: TransitionValues) {
        // Bounds are in screen coordinates: the on-screen top-left plus the view's current width
        // and height.
        val view = values.view
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        values.values["clad:pieceSlide:bounds"] = Rect(
            location[0],
            location[1],
            location[0] + view.width,
            location[1] + view.height
        )
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        super.captureStartValues(transitionValues)
        captureBounds(transitionValues)
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        super.captureEndValues(transitionValues)
        captureBounds(transitionValues)
    }

    /**
     * 创建滑动动画
     */
    fun createSlideAnimator(
        view: View,
        startY: Float,
        endY: Float
    ): Animator {
        // The path keeps X at the current `translationX` and moves only Y, so the animator drives
        // both properties but only Y changes.
        val startPath = Path().apply {
            moveTo(view.translationX, startY)
            lineTo(view.translationX, endY)
        }

        val animator = ObjectAnimator
            .ofFloat(view, View.TRANSLATION_X, View.TRANSLATION_Y, startPath).apply {
                duration = this@PieceSlideTransition.duration
                interpolator = this@PieceSlideTransition.interpolator
            }

        // Captured before the animation runs. When the transition ends, `translationY` is put back
        // to this value.
        val originalY = view.translationY

        addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition?) = Unit
            override fun onTransitionEnd(transition: Transition?) {
                view.translationX = view.translationX
                view.translationY = originalY
                // Each listener removes itself, so repeated animator creation does not build up
                // listeners on the transition.
                removeListener(this)
            }

            override fun onTransitionCancel(transition: Transition?) = Unit
            override fun onTransitionPause(transition: Transition?) = Unit
            override fun onTransitionResume(transition: Transition?) = Unit
        })

        return animator
    }

    override fun onAppear(
        sceneRoot: ViewGroup, view: View, startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        // Both states are needed because the bounds are read from the end values.
        if (startValues == null || endValues == null) {
            return null
        }
        val range = endValues.values["clad:pieceSlide:bounds"] as Rect
        val endY = view.translationY
        // The view starts at the computed off-scene offset and slides to where it already sits.
        val startY = calculateSlideDistance(sceneRoot, range, view)
        return createSlideAnimator(
            view, startY,
            endY
        )
    }

    /**
     * 计算滑动距离
     */
    fun calculateSlideDistance(
        sceneRoot: ViewGroup,
        range: Rect,
        view: View
    ): Float {
        // Example: root top 0 and height 1000 with no epicenter gives cy 500. Bounds 600..700
        // (centre 650) are below it, so the result is 0 + 1000 - 600 = 400. Bounds 100..200 give 0
        // - 200 = -200.
        sceneRoot.getLocationOnScreen(screenLocation)
        val top = screenLocation[1]
        val epicenter = epicenter
        val cy = epicenter?.centerY()
            ?: (sceneRoot.height / 2f + top + Math.round(sceneRoot.translationY)).toInt()
        return if (range.centerY() - cy > 0) (view.translationY + sceneRoot.height - range.top)
        else (view.translationY - range.bottom)
    }

    override fun onDisappear(
        sceneRoot: ViewGroup,
        view: View,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        // Only start values are required, since a disappearing view's bounds come from its start
        // state.
        if (startValues == null) {
            return null
        }

        val range = startValues.values["clad:pieceSlide:bounds"] as Rect
        return createSlideAnimator(
            view, view.translationY, calculateSlideDistance(sceneRoot, range, view)
        )
    }
}
