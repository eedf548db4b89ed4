/*
 * Hosts a PagerNavigator that fills this FrameLayout. The two colour properties read and write
 * straight through to the navigator, so this class stores no colour of its own. The init block
 * applies the styled colours first, then puts the navigator in place and calls its setupViews.
 */
package com.dratetia.libraries.clui.indicator

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import e.a.d.ui.AttrIds
import app.indicator.pager.PagerNavigator
import com.dratetia.rentaria.R

class CLPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val navigator = PagerNavigator(context)

    // 未选中的颜色
    var indicatorColor: Int
        get() = navigator.indicatorColor
        set(value) {
            navigator.indicatorColor = value
        }

    // 选中的颜色
    var selectedIndicatorColor: Int
        get() = navigator.selectedIndicatorColor
        set(value) {
            navigator.selectedIndicatorColor = value
        }

    init {
        context.obtainStyledAttributes(attrs, AttrIds.CLPagerIndicator).apply {
            // Attribute index 1 is the selected colour and defaults to white. Index 0 is the
            // unselected colour and falls back to the clSeparatorColor resource.
            selectedIndicatorColor = getColor(1, Color.WHITE)
            indicatorColor = getColor(
                0,
                ContextCompat.getColor(context, R.color.clSeparatorColor)
            )
        }.recycle()

        // Any existing children are cleared, so the navigator ends up as the only child.
        removeAllViews()
        this.addView(navigator, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        navigator.setupViews()
    }
}
