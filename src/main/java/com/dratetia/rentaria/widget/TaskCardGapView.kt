/*
 * Draws a white strip with a grey dashed line across its middle and a circle centred on each side
 * edge. Both circles are painted with a transparent SRC_IN fill. The paints are set up once in
 * init, and onDraw lays everything out from the current width and height.
 */
package com.dratetia.rentaria.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import app.support.base.update.AppUtils

class TaskCardGapView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null
) : View(context, set) {

    private val strokePaint = Paint()
    private val fillPaint = Paint()
    private val dashSpacing = AppUtils.dpToPx(context, 4F)
    private val linePath = Path()

    init {
        // A software layer gives the view its own bitmap, which the xfermode on fillPaint
        // composites against.
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        //绘制虚线
        strokePaint.isAntiAlias = true
        strokePaint.strokeWidth = AppUtils.dpToPx(context, 0.5F)
        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = Color.parseColor("#D6D6D6")
        // Dashes and gaps are both 4dp long, and the pattern is shifted by a 4dp phase.
        strokePaint.pathEffect =
            DashPathEffect(floatArrayOf(dashSpacing, dashSpacing), dashSpacing)

        //绘制圆角切割线
        fillPaint.isAntiAlias = true
        fillPaint.strokeWidth = AppUtils.dpToPx(context, 0.5F)
        fillPaint.style = Paint.Style.FILL
        fillPaint.color = Color.TRANSPARENT
        fillPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas?.drawColor(Color.WHITE)
        //虚线
        linePath.moveTo(height / 2F, height / 2F)
        linePath.lineTo(width.toFloat(), height / 2F)
        canvas?.drawPath(linePath, strokePaint)
        //左边
        canvas?.drawCircle(0F, height / 2F, height / 2F, fillPaint)
        //右边
        canvas?.drawCircle(width.toFloat(), height / 2F, height / 2F, fillPaint)
    }

}
