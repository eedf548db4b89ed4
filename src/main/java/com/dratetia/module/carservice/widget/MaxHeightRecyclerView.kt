/*
 * Caps the RecyclerView's height at 70% of the display height, a value read once when the view is
 * built. At measure time the caller's height spec is swapped for an AT_MOST spec of that size.
 */
package com.dratetia.module.carservice.widget

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Description: RecyclerView最大高度为70%屏幕
 */

class MaxHeightRecyclerView(context: Context, attrs: AttributeSet) :
    RecyclerView(context, attrs) {

    var maxHeight: Int = 0

    init {
        val windowManager = getContext()
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        // For example, a 2000 px tall display gives a maxHeight of 1400.
        maxHeight = (outMetrics.heightPixels * 0.7).toInt()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Replaces the caller's height spec outright, so even an EXACTLY spec becomes AT_MOST
        // maxHeight. If maxHeight is 0 or less, the original spec passes through.
        super.onMeasure(
            widthSpec,
            if (maxHeight > 0) View.MeasureSpec.makeMeasureSpec(
                maxHeight,
                View.MeasureSpec.AT_MOST
            ) else heightSpec
        )
    }
}
