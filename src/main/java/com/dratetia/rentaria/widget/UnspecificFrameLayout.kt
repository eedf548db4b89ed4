/*
 * Measures its children with a width spec of 0, which is UNSPECIFIED mode, so they take whatever
 * width they ask for regardless of the parent's limit. Height is measured normally.
 */
package com.dratetia.rentaria.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 无具体宽度的容器
 */
class UnspecificFrameLayout @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null
) : FrameLayout(context, set) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(0, heightMeasureSpec)
    }

}
