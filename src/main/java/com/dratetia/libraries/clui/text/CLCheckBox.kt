/*
 * A TextView that implements Checkable and draws its own button drawable beside or above the text.
 * buttonGravity picks the side. The compound-padding overrides reserve the button's width or
 * height plus buttonPadding on that side, and onDraw places the drawable into that reserved space
 * before the text is drawn and paints it afterwards. The checked state passes from setChecked
 * through refreshDrawableState to onCreateDrawableState, which adds state_checked.
 * drawableStateChanged then pushes that state into the drawable. Clicks toggle the state through
 * performClick, and a single OnCheckedChangeListener is told of each real change.
 */
package com.dratetia.libraries.clui.text

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.SoundEffectConstants
import android.view.View
import android.widget.Checkable
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.DrawableCompat
import e.a.d.ui.AttrIds

/**
 * CLCheckBox
 * 本组件为 [android.widget.CheckBox] 的重实现
 * 支持拓展
 *
 * 拓展属性
 * 1、设置CLCheckBox图标大小的属性
 * 2、设置CLCheckBox图标位置的属性
 * 3、设置CLCheckBox图标与文字间距的属性
 */
class CLCheckBox @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : AppCompatTextView(context, attributeSet, 0), Checkable {

    /**
     * button drawable padding size
     */
    @get:Px
    var buttonPadding: Int = 0
        set(value) {
            // Changing the padding requests only a redraw, not a layout pass.
            if (field != value) {
                field = value
                invalidate()
            }
        }

    /**
     * button drawable gravity
     */
    var buttonGravity: Int = Gravity.START
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    private var checked: Boolean = false

    /**
     * Merged into the view's drawable state whenever the box is checked.
     */
    private val checkedDrawableState: IntArray = intArrayOf(android.R.attr.state_checked)

    private var buttonDrawable: Drawable? = null

    private var onCheckedChangeListener: OnCheckedChangeListener? = null
    /**
     * Starts true. It is cleared while the listener runs, so a setChecked call made from inside
     * onCheckedChanged updates the state without notifying again.
     */
    private var isDispatchingChange: Boolean = true

    /**
     * A value of -1 means the drawable's intrinsic size is used; see getButtonHeight and
     * getButtonWidth.
     */
    private var buttonHeight: Int = -1
    private var buttonWidth: Int = -1

    init {
        val typeArray = context.obtainStyledAttributes(attributeSet, AttrIds.CLCheckBox, 0, 0)

        // Attribute indices: 5 gravity, 2 padding, 0 drawable, 1 height, 3 width, 4 checked.
        val buttonGravity = typeArray.getInt(5, Gravity.START)
        this.buttonGravity = buttonGravity

        val buttonPadding = typeArray.getDimensionPixelOffset(2, 0)
        this.buttonPadding = buttonPadding

        // A resource id of 0 means no drawable was given.
        val drawableId = typeArray.getResourceId(0, 0).takeIf { it != 0 }
        drawableId?.let {
            val drawable = AppCompatResources.getDrawable(context, it)
            setButtonDrawable(drawable)
        }

        val height: Int = typeArray.getDimensionPixelOffset(1, -1)
        val width: Int = typeArray.getDimensionPixelOffset(3, -1)
        // Both fields start at -1, so this runs only when a height or width attribute is present.
        // Because the drawable was set just above, this replaces the minHeight that
        // setButtonDrawable took from the intrinsic height. For example, a height of 24px with no
        // width gives a 24px-high button with the intrinsic width.
        if (buttonHeight != height || buttonWidth != width) {
            this.buttonHeight = height
            this.buttonWidth = width
            val drawableHeight = getButtonHeight()
            // getButtonHeight returns -1 when there is no drawable, and minHeight is then left
            // alone.
            if (drawableHeight >= 0) {
                minHeight = drawableHeight
            }
            invalidate()
        }


        val isChecked = typeArray.getBoolean(4, false)
        // No listener can be registered yet, so this only refreshes the drawable state.
        setChecked(isChecked)

        typeArray.recycle()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved for the state_checked entry that may be merged in.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            View.mergeDrawableStates(drawableState, checkedDrawableState)
        }
        return drawableState
    }

    private val isLtr: Boolean get() = layoutDirection == View.LAYOUT_DIRECTION_LTR

    /**
     * Forwards touch hotspots so ripple-style button drawables follow the finger.
     */
    override fun drawableHotspotChanged(x: Float, y: Float) {
        super.drawableHotspotChanged(x, y)
        buttonDrawable?.let {
            DrawableCompat.setHotspot(it, x, y)
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        val drawable = buttonDrawable
        if (drawable != null) {
            if (drawable.isStateful) {
                // setState returns true only when the drawable's look changes, and only then is a
                // redraw requested.
                if (drawable.setState(drawableState)) {
                    invalidateDrawable(drawable)
                }
            }
        }
    }

    /**
     * Returns the button drawable.
     *
     * @return The button drawable.
     */
    fun getButtonDrawable(): Drawable? {
        return buttonDrawable
    }

    /**
     * Button drawable's height
     */
    fun getButtonHeight(): Int {
        // An explicit size from attributes takes priority over the intrinsic one. Without a
        // drawable the result is -1.
        return if (buttonDrawable != null) {
            (buttonHeight.takeIf { it >= 0 } ?: buttonDrawable!!.intrinsicHeight)
        } else {
            -1
        }
    }

    /**
     * Button drawable's width
     */
    fun getButtonWidth(): Int {
        return if (buttonDrawable != null) {
            (buttonWidth.takeIf { it >= 0 } ?: buttonDrawable!!.intrinsicWidth)
        } else {
            -1
        }
    }

    override fun getCompoundPaddingBottom(): Int {
        val bottom = super.getCompoundPaddingBottom()
        if (buttonGravity == Gravity.BOTTOM && buttonDrawable != null) {
            // Example: a 24px-high button with 8px of padding adds 32 below the text.
            return bottom + getButtonHeight() + buttonPadding
        }
        return bottom
    }


    override fun getCompoundPaddingEnd(): Int {
        val padding = super.getCompoundPaddingEnd()
        // Left and right reserve the button's room in either direction; in RTL super reads it from
        // getCompoundPaddingLeft.
        if (buttonGravity == Gravity.END && isLtr && buttonDrawable != null) {
            return padding + getButtonWidth() + buttonPadding
        }
        return padding
    }

    override fun getCompoundPaddingLeft(): Int {
        val padding = super.getCompoundPaddingLeft()
        // In RTL the left side is the END side, so left padding reserves room for END there.
        if (buttonGravity == (if (isLtr) Gravity.START else Gravity.END) && buttonDrawable != null) {
            return padding + getButtonWidth() + buttonPadding
        }
        return padding
    }

    override fun getCompoundPaddingRight(): Int {
        val padding = super.getCompoundPaddingRight()
        // Mirrors the left case: in LTR, right is END; in RTL, right is START.
        if (buttonGravity == (if (isLtr) Gravity.END else Gravity.START) && buttonDrawable != null) {
            return padding + getButtonWidth() + buttonPadding
        }
        return padding
    }

    override fun getCompoundPaddingStart(): Int {
        val padding = super.getCompoundPaddingStart()
        // START is handled here only in LTR; in RTL it is reserved through
        // getCompoundPaddingRight.
        if (buttonGravity == Gravity.START && isLtr && buttonDrawable != null) {
            return padding + getButtonWidth() + buttonPadding
        }
        return padding
    }

    override fun getCompoundPaddingTop(): Int {
        val padding = super.getCompoundPaddingTop()
        if (buttonGravity == Gravity.TOP && buttonDrawable != null) {
            // Example: a 24px-high button with 8px of padding adds 32 above the text.
            return padding + getButtonHeight() + buttonPadding
        }
        return padding
    }

    override fun isChecked(): Boolean = checked

    /**
     * Lets the button skip state-change animations together with the rest of the view.
     */
    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        buttonDrawable?.jumpToCurrentState()
    }

    /**
     * The bounds are computed before super.onDraw so the drawable sits in the padding that the
     * compound-padding overrides reserved for the text.
     */
    override fun onDraw(canvas: Canvas) {
        buttonDrawable?.let { drawable ->
            drawable.setVisible(true, false)
            val drawableHeight = getButtonHeight()
            val drawableWidth = getButtonWidth()

            val mButtonTop: Int
            val mButtonBottom: Int
            val mButtonLeft: Int
            val mButtonRight: Int
            when (buttonGravity) {
                // TOP follows the text's horizontal gravity. END in LTR is right-aligned, centre
                // is centred, and everything else is pinned at x 0. The END check needs the
                // relative Gravity.END value, so Gravity.RIGHT does not match it.
                Gravity.TOP -> {
                    mButtonTop = paddingTop
                    mButtonBottom = mButtonTop + drawableHeight
                    if ((gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.END && isLtr) {
                        mButtonLeft = width - paddingEnd - drawableWidth
                        mButtonRight = mButtonLeft + drawableWidth
                    } else if ((gravity and Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
                        // Example, LTR: width 200, drawable 24, paddingStart 16, paddingEnd 8
                        // gives 88 + 8 - 4 = 92.
                        val l1: Int = ((width - drawableWidth) / 2 +
                                (if (isLtr) paddingStart / 2 - paddingEnd / 2 else paddingEnd / 2 - paddingStart / 2))
                        mButtonLeft = l1
                        mButtonRight = l1 + drawableWidth
                    } else {
                        mButtonLeft = 0
                        mButtonRight = drawableWidth
                    }
                }
                // Same horizontal rules as TOP, measured up from the bottom padding.
                Gravity.BOTTOM -> {
                    mButtonBottom = height - paddingBottom
                    mButtonTop = mButtonBottom - drawableHeight
                    if ((gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.END && isLtr) {
                        mButtonLeft = width - paddingEnd - drawableWidth
                        mButtonRight = mButtonLeft + drawableWidth
                    } else if ((gravity and Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
                        val l1: Int = ((width - drawableWidth) / 2 +
                                (if (isLtr) paddingStart / 2 - paddingEnd / 2 else paddingEnd / 2 - paddingStart / 2))
                        mButtonLeft = l1
                        mButtonRight = l1 + drawableWidth
                    } else {
                        mButtonLeft = 0
                        mButtonRight = drawableWidth
                    }
                }
                // START sits at paddingStart from the leading edge in either direction. Its
                // vertical position follows the text's vertical gravity.
                Gravity.START -> {
                    if (isLtr) {
                        mButtonLeft = paddingStart
                        mButtonRight = mButtonLeft + drawableWidth
                    } else {
                        mButtonRight = width - paddingStart
                        mButtonLeft = mButtonRight - drawableWidth
                    }
                    if ((gravity and Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
                        // Example: height 60, drawable 24, paddingTop 10, paddingBottom 4 gives 18
                        // + 5 - 2 = 21.
                        val t1: Int = ((height - drawableHeight) / 2 +
                                (paddingTop / 2 - paddingBottom / 2))
                        mButtonTop = t1
                        mButtonBottom = t1 + drawableHeight
                    } else if ((gravity and Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                        mButtonBottom = height - paddingBottom
                        mButtonTop = mButtonBottom - drawableHeight
                    } else {
                        mButtonTop = paddingTop
                        mButtonBottom = mButtonTop + drawableHeight
                    }
                }
                // END mirrors START, using paddingEnd from the trailing edge.
                Gravity.END -> {
                    val isLtr = isLtr
                    if (isLtr) {
                        mButtonRight = width - paddingEnd
                        mButtonLeft = mButtonRight - drawableWidth
                    } else {
                        mButtonLeft = paddingEnd
                        mButtonRight = mButtonLeft + drawableWidth
                    }
                    if ((gravity and Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
                        val t1: Int = ((height - drawableHeight) / 2 +
                                (paddingTop / 2 - paddingBottom / 2))
                        mButtonTop = t1
                        mButtonBottom = t1 + drawableHeight
                    } else if ((gravity and Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                        mButtonBottom = height - paddingBottom
                        mButtonTop = mButtonBottom - drawableHeight
                    } else {
                        mButtonTop = paddingTop
                        mButtonBottom = mButtonTop + drawableHeight
                    }
                }
                else -> {
                    // Any other gravity collapses the bounds to an empty rect at the origin; the
                    // compound paddings also reserve nothing in that case.
                    mButtonLeft = 0
                    mButtonRight = 0
                    mButtonTop = 0
                    mButtonBottom = 0
                }
            }
            drawable.setBounds(mButtonLeft, mButtonTop, mButtonRight, mButtonBottom)

            background?.apply {
                // Limits the background's ripple hotspot area to the button.
                DrawableCompat.setHotspotBounds(this, mButtonLeft, mButtonTop, mButtonRight, mButtonBottom)
            }
        }

        super.onDraw(canvas)

        buttonDrawable?.let { drawable ->
            //绘制按钮图标，考虑滚动偏移
            val scrollX = this.scrollX
            val scrollY = this.scrollY
            // The canvas arrives already shifted by the scroll. Shifting it back keeps the button
            // fixed within the visible area while the text scrolls.
            if (scrollX == 0 && scrollY == 0) {
                drawable.draw(canvas)
            } else {
                canvas.translate(scrollX.toFloat(), scrollY.toFloat())
                drawable.draw(canvas)
                canvas.translate(-scrollX.toFloat(), -scrollY.toFloat())
            }
        }
    }

    override fun performClick(): Boolean {
        // Toggling first means any OnClickListener called by super already sees the new state.
        toggle()
        val handled = super.performClick()
        if (!handled) {
            // View only makes a sound effect if the onClickListener was
            // called, so we'll need to make one here instead.
            playSoundEffect(SoundEffectConstants.CLICK)
        }
        return handled
    }

    fun setButtonDrawable(@DrawableRes resid: Int) {
        // A resource id of 0 clears the button.
        val d = if (resid != 0) AppCompatResources.getDrawable(context, resid) else null
        setButtonDrawable(d)
    }

    fun setButtonDrawable(drawable: Drawable?) {

        // Setting the same drawable instance again does nothing.
        val sameDrawable = this.buttonDrawable == drawable
        if (sameDrawable) {
            return
        }

        //remove old drawable
        if (this.buttonDrawable != null) {
            // Detaches the old drawable so it no longer invalidates or schedules work on this
            // view.
            buttonDrawable?.callback = null
            unscheduleDrawable(this.buttonDrawable)
        }

        //set new drawable
        this.buttonDrawable = drawable
        if (drawable != null) {
            drawable.callback = this
            // The new drawable takes on the view's layout direction, current state and visibility,
            // and minHeight follows its height.
            DrawableCompat.setLayoutDirection(drawable, layoutDirection)
            if (drawable.isStateful) {
                drawable.state = drawableState
            }
            drawable.setVisible(visibility == VISIBLE, false)
            minHeight = getButtonHeight()
        }
        // The compound paddings follow the drawable, and a cleared one must stop being drawn.
        requestLayout()
        invalidate()
    }

    override fun setChecked(checked: Boolean) {
        // Only a real change refreshes the state and reaches the listener.
        if (this.checked != checked) {

            this.checked = checked
            refreshDrawableState()

            // In a nested call from the listener, the state is stored and the outer call finishes
            // the dispatch.
            if (!isDispatchingChange) {
                return
            }
            isDispatchingChange = false
            onCheckedChangeListener?.onCheckedChanged(this, this.checked)
            isDispatchingChange = true

        }
    }

    //region Expose virtual Android api
    fun setOnCheckedChangeListener(listener: CLCheckBox.OnCheckedChangeListener) {
        // Only one listener is kept; a new one replaces the old.
        onCheckedChangeListener = listener
    }

    interface OnCheckedChangeListener {
        fun onCheckedChanged(checkBox: CLCheckBox, isChecked: Boolean)
    }
    //endregion

    override fun toggle() {
        // Goes through setChecked, so a toggle refreshes the drawable and notifies the listener
        // like any other change.
        isChecked = !checked
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        // Accepting the button drawable lets its invalidateDrawable and animation callbacks reach
        // this view.
        return super.verifyDrawable(who) || who == buttonDrawable
    }

}
